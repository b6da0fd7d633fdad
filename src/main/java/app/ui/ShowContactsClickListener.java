package app.ui;

import android.app.AlertDialog;
import android.view.View;

public final class ShowContactsClickListener implements View.OnClickListener {
    public final EditClientDialog owner;

    public ShowContactsClickListener(EditClientDialog owner) {
        this.owner = owner;
    }

    /**
     * Switches the dialog from client fields to the contacts page and relabels the positive
     * button.
     */
    @Override
    public final void onClick(final View view) {
        final EditClientDialog owner = this.owner;
        owner.isContactsMode = true;
        owner.editClientScroll.setVisibility(8);
        owner.contactsScroll.setVisibility(0);
        final AlertDialog e0 = (AlertDialog)owner.getDialog();
        // The dialog may not exist yet; the button text is only changed once it does.
        if (e0 != null) {
            e0.getButton(-1).setText("SUBMIT");
        }
    }
}
