/*
 * Sends an approval decision as a Volley POST form request. Volley reads the chosen state, the
 * typed comment and the task and agent ids from the ApprovalsDetails screen when it builds the
 * body. It also adds a bearer token taken from stored preferences.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.ApprovalsDetails;

import java.util.HashMap;
import java.util.Map;

public final class ApprovalRequest extends com.android.volley.toolbox.StringRequest {

    public final ApprovalsDetails details;

    public ApprovalRequest(ApprovalsDetails details,
                    String url,
                    ApprovalSubmitListener listener,
                    NoNetworkErrorListener errorListener) {
        // Volley's method code 1 is POST, so the map from getParams is sent as the form body.
        super(1, url, listener, errorListener);
        this.details = details;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headerParams = new HashMap<>();
        // If no token is stored, the header is "Bearer " with nothing after it.
        headerParams.put("Authorization", "Bearer " + ApiConfig
                .getPreferences(details.getApplicationContext())
                .getString("token", ""));
        return headerParams;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("state", details.actionState);
        params.put("comment", details.commentInput.getText().toString());
        params.put("task_id", details.extras.getString("task_id"));
        params.put("agent_id", details.extras.getString("agent_id"));
        return params;
    }
}
