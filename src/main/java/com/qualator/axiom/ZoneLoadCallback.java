package com.qualator.axiom;

import android.app.ProgressDialog;

/**
 * After the response, closes the dialog, reloads the follow-ups and passes the raw body to the
 * listener, decoded with the platform default charset.
 */
public final class ZoneLoadCallback implements c2.q_2.b_2 {
    public final FollowUpDialogFragment owner;
    public final ProgressDialog dialog;

    @Override
    public void a(Object response) {
        c2.l_2 networkResponse =  (c2.l_2 ) response;
        dialog.dismiss();
        FollowUpDialogFragment owner = (FollowUpDialogFragment ) this.owner;
        owner.loadFollowUps();
        owner.listener.onLeadSelected(new String(networkResponse.a));
        ((d2.c_2 ) owner.requestQueue.e).a();
    }

    public ZoneLoadCallback( FollowUpDialogFragment dialogFragment,  ProgressDialog dialog) {
        this.owner = dialogFragment;
        this.dialog = dialog;
    }
}
