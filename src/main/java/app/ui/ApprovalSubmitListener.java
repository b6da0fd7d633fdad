/*
 * Handles the server's reply to an approval submission on ApprovalsDetails. The reply is a JSON
 * body whose 'success' flag decides between refreshing the screen and showing an error toast.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApprovalSubmitListener implements com.android.volley.Response.Listener {
    public final ApprovalsDetails details;

    public ApprovalSubmitListener(ApprovalsDetails details) {

        this.details = details;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;

        try {
            JSONObject responseObject = new JSONObject(response);
            boolean success = responseObject.getBoolean("success");
            if (success) {
                Toast.makeText(details.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
                // Both lists are emptied and their adapters notified before loadApprovalDetails
                // runs, so the reload fills empty lists rather than adding to the old rows.
                details.members.clear();
                details.memberAdapter.notifyDataSetChanged();
                details.logEntries.clear();
                details.logAdapter.notifyDataSetChanged();
                details.loadApprovalDetails();
            } else {
                Toast.makeText(details.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
