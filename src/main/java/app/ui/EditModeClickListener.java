/*
 * Switches the lead edit dialog from tag mode to edit mode by swapping which scroll view is
 * visible and relabelling the dialog's positive button.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.qualator.axiom.EditLeadDialogFragment;

public final class EditModeClickListener implements View.OnClickListener
{
    public final EditLeadDialogFragment fragment;

    public EditModeClickListener(final EditLeadDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        final EditLeadDialogFragment fragment = this.fragment;

        fragment.tagMode = false;
        fragment.editScrollView.setVisibility(View.VISIBLE);
        fragment.contactsScrollView.setVisibility(View.GONE);

        final AlertDialog alert = (AlertDialog) fragment.getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and the relabel is
        // then skipped.
        if (alert != null)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).
                    setText((CharSequence)"UPDATE");
    }
}
