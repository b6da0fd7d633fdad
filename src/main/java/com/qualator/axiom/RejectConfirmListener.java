/*
 * Handles Yes in the reject dialog by queuing a RejectCheckRequest to checkifapprovable.php on the
 * activity's current queue, with listeners that act on its reply.
 */
package com.qualator.axiom;

import android.content.DialogInterface;

import app.context.ApiConfig;

final class RejectConfirmListener implements DialogInterface.OnClickListener{
    /**
     * The check request and both of its listeners reach the activity through this field.
     */
    final ApprovalsDetails details;

    public RejectConfirmListener(ApprovalsDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final RejectCheckRequest rejectCheckRequest=new RejectCheckRequest(this,
                ApiConfig.BASE_URL + "checkifapprovable.php",
                new RejectApprovableListener(this),
                new RejectErrorListener(this));
        details.requestQueue.add(rejectCheckRequest);
    }
}
