/*
 * On an update reply, shows an UPDATED toast and notifies the SpecEditDialog's listener; unlike
 * the delete callback, it leaves the dialog open.
 */
package com.qualator.axiom;

import android.widget.Toast;

public final class UpdateCallback implements com.android.volley.Response.Listener {
    public final SpecEditDialog owner;

    public UpdateCallback(SpecEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object result) {
        Toast.makeText(owner.dialogView.getContext(), "UPDATED", Toast.LENGTH_SHORT).show();
        owner.listener.onDialogDismissed();
    }
}
