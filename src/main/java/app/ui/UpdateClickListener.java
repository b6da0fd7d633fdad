/*
 * Switches the edit-client dialog from contacts mode back to edit mode. It clears isContactsMode,
 * shows the edit form, hides the contacts list and relabels the positive button "UPDATE".
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

public final class UpdateClickListener implements View.OnClickListener {

    public final EditClientDialog holder;

    public UpdateClickListener(EditClientDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.isContactsMode = false;
        holder.editClientScroll.setVisibility(View.VISIBLE);
        holder.contactsScroll.setVisibility(View.GONE);
        // getDialog is null before the dialog exists, and the cast requires the dialog to be an
        // AlertDialog.
        if (holder.getDialog() != null) {
            AlertDialog dialog = (AlertDialog) holder.getDialog();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setText("UPDATE");
        }
    }
}
