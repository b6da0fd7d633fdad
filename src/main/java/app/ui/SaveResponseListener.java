/*
 * Handles the server's reply to a save from the edit-lead dialog. It closes the progress dialog
 * and, when a target fragment is set, passes the raw reply to it and dismisses the dialog. It then
 * parses the reply as JSON. A true success flag clears the four inputs and shows a Recorded toast;
 * a false flag shows a failure toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.qualator.axiom.EditLeadDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveResponseListener implements com.android.volley.Response.Listener {
    public final EditLeadDialogFragment fragment;
    public final ProgressDialog progressDialog;

    public SaveResponseListener(EditLeadDialogFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        progressDialog.dismiss();
        int unused = EditLeadDialogFragment.DEFAULT_VALUE;
        EditLeadDialogFragment f = fragment;
        // The raw reply goes back through onActivityResult, so the target fragment receives it
        // whether or not the JSON below parses.
        if (f.getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("message", response);
            // -1 is Activity.RESULT_OK; f.getTargetRequestCode() supplies the request code.
            f.getTargetFragment().onActivityResult(f.getTargetRequestCode(), -1, intent);
            f.dismiss();
        }
        try {
            // A reply that is not JSON, or that lacks a boolean success key, throws JSONException.
            // The exception is only printed and no toast appears.
            JSONObject jObject = new JSONObject(response);
            if (jObject.getBoolean("success")) {
                Toast.makeText(f.agentProfile, "Recorded", Toast.LENGTH_SHORT).show();
                // On success the four inputs are cleared, so the form is empty if the dialog is
                // still showing.
                f.emailEdit.setText("");
                f.phoneEdit.setText("");
                f.messageEdit.setText("");
                f.clientNameEdit.setText("");
            } else {
                Toast.makeText(f.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
