/*
 * Volley success listener for a FollowUpDialogFragment request. It closes the progress dialog,
 * reloads the dialog's follow-ups, passes the raw body (decoded with the platform default charset)
 * to listener.onLeadSelected, then clears the queue's cache. The response must be a
 * NetworkResponse, or the cast throws.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;

public final class ZoneLoadCallback implements com.android.volley.Response.Listener {
    public final FollowUpDialogFragment owner;
    public final ProgressDialog dialog;

    @Override
    public void onResponse(Object response) {
        com.android.volley.NetworkResponse networkResponse =  (com.android.volley.NetworkResponse ) response;
        dialog.dismiss();
        FollowUpDialogFragment owner = (FollowUpDialogFragment ) this.owner;
        owner.loadFollowUps();
        owner.listener.onLeadSelected(new String(networkResponse.data));
        owner.requestQueue.getCache().clear();
    }

    public ZoneLoadCallback( FollowUpDialogFragment dialogFragment,  ProgressDialog dialog) {
        this.owner = dialogFragment;
        this.dialog = dialog;
    }
}
