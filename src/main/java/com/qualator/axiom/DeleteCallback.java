package com.qualator.axiom;

import android.app.AlertDialog;
import android.widget.Toast;

/**
 * Runs after a spec delete succeeds; it refreshes the list and then closes the edit dialog.
 */
public final class DeleteCallback implements c2.q_2.b_2 {
    public final SpecEditDialog owner;

    public DeleteCallback(SpecEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object result) {
        String response = (String) result;
        SpecEditDialog owner = this.owner;
        Toast.makeText(owner.dialogView.getContext(), "DELETED", Toast.LENGTH_SHORT).show();
        owner.listener.onSpecsChanged();
        // The edit dialog can be null if it was never shown, hence the check.
        AlertDialog alertDialog = (AlertDialog) owner.editDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
