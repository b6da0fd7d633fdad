/*
 * On a delete reply, shows a DELETED toast, tells the SpecEditDialog's listener that the dialog is
 * done, and then closes the dialog.
 */
package com.qualator.axiom;

import android.app.AlertDialog;
import android.widget.Toast;

public final class DeleteCallback implements com.android.volley.Response.Listener {
    public final SpecEditDialog owner;

    public DeleteCallback(SpecEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object result) {
        Toast.makeText(owner.dialogView.getContext(), "DELETED", Toast.LENGTH_SHORT).show();
        owner.listener.onDialogDismissed();
        AlertDialog alertDialog = (AlertDialog) owner.getDialog();
        // getDialog() returns null when no dialog exists, so the dismiss step is skipped in that
        // case.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
