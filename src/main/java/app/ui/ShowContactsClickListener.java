package app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Switches the edit-client dialog to contacts mode on click. It sets isContactsMode, hides the
 * edit scroll view, shows the contacts scroll view, and relabels the positive button SUBMIT.
 */
public final class ShowContactsClickListener implements View.OnClickListener {
    public final EditClientDialog owner;

    public ShowContactsClickListener(EditClientDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        owner.isContactsMode = true;
        owner.editClientScroll.setVisibility(View.GONE);
        owner.contactsScroll.setVisibility(View.VISIBLE);
        final AlertDialog dialog = (AlertDialog)owner.getDialog();
        // getDialog() can be null when no dialog exists; the relabel is then skipped, but the view
        // swap above still happens.
        if (dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("SUBMIT");
        }
    }
}
