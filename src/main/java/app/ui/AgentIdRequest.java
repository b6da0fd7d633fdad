/*
 * Sends a POST whose form body holds the agent id from the new-lead dialog, plus a bearer token
 * header taken from the ApiConfig preferences. The CampaignsListener receives the reply text and
 * the LeadCampaignsErrorListener receives failures.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.NewLeadDialogFragment;

import java.util.HashMap;
import java.util.Map;

public final class AgentIdRequest extends com.android.volley.toolbox.StringRequest{
    public final NewLeadDialogFragment owner;
    public AgentIdRequest(NewLeadDialogFragment o, String url, CampaignsListener responseCallback, LeadCampaignsErrorListener errorListener) {
        // Code 1 selects POST, so Volley encodes getParams into the body.
        super(1, url, responseCallback, errorListener);
        owner = o;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The value is taken from the dialog's agentProfile at send time.
        params.put("agent_id",owner.agentProfile.agentId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        String token = "";
        SharedPreferences prefs= ApiConfig.getPrefs(owner.getContext());
        // If no token is stored, the header becomes "Bearer " with an empty token.
        token=prefs.getString("token","");
        headers.put("Authorization", "Bearer " + token);

        return headers;
    }
}
