/*
 * Handles the server's reply to the reject-dialog approvability check. When approvable is true it
 * marks the action as REJECT, sends it through the activity's sendApproval and flips the button
 * labels and the tick icon to the reject button; when it is false it only shows a toast.
 */
package com.qualator.axiom;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class RejectApprovableListener implements Response.Listener<String> {

    final RejectConfirmListener confirmListener;

    public RejectApprovableListener(RejectConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject mainObject= new JSONObject(response);
            // A missing or non-boolean approvable value throws JSONException, caught below, and
            // nothing is sent.
            boolean apporvable=mainObject.getBoolean("approvable");
            // The toast text here is the same Already Approved message as on the approve path.
            if(!apporvable){
                Toast.makeText(confirmListener.details.getApplicationContext(),
                        "Already Approved",Toast.LENGTH_SHORT).show();
            }
            else{
                // Set before sendApproval, whose request sends actionState as its state parameter.
                confirmListener.details.actionState="REJECT";
                confirmListener.details.sendApproval();
                // The labels flip as soon as the request is queued, before the server answers.
                confirmListener.details.rejectButton.setText("REJECTED");
                confirmListener.details.approveButton.setText("APPROVE");
                confirmListener.details.approveButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,0,0);
                confirmListener.details.rejectButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,R.drawable.ic_baseline_done_24,0);

             }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
