/*
 * Handles Yes in the approve dialog by queuing an ApproveCheckRequest to checkifapprovable.php on
 * the activity's current queue, with listeners that act on its reply.
 */
package com.qualator.axiom;

import android.content.DialogInterface;

import app.context.ApiConfig;

final class ApproveConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The check request and both of its listeners reach the activity through this field.
     */
    final ApprovalsDetails details;

    public ApproveConfirmListener(ApprovalsDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ApproveCheckRequest approveCheckRequest=new ApproveCheckRequest(this,
                ApiConfig.BASE_URL + "checkifapprovable.php",
                new ApproveApprovableListener(this),
                new ApproveErrorListener(this));
        details.requestQueue.add(approveCheckRequest);
    }
}
