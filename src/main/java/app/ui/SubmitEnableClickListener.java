/*
 * Switches the edit-lead dialog from its edit view to its contacts view, sets tagMode, and
 * relabels the dialog's positive button to SUBMIT.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.qualator.axiom.EditLeadDialogFragment;

public final class SubmitEnableClickListener implements View.OnClickListener {
    public final EditLeadDialogFragment fragment;

    public SubmitEnableClickListener(EditLeadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditLeadDialogFragment f = fragment;
        f.tagMode = true;
        f.editScrollView.setVisibility(View.GONE);
        f.contactsScrollView.setVisibility(View.VISIBLE);
        AlertDialog dialog = (AlertDialog) f.getDialog();
        // getDialog is null before the dialog exists or after it is gone; in that case only the
        // views and the flag change.
        if (dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("SUBMIT");
        }
    }
}
