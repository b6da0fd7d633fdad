/*
 * Sends a POST to the given URL whose form body carries the owning leads fragment's agent id, with
 * an Authorization header built from the token saved in the preferences ApiConfig returns. Volley
 * passes the reply text to the CampaignLoadListener and failures to the CampaignErrorListener.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.CampaignLoadListener;
import com.qualator.axiom.LeadsFragment;

import java.util.HashMap;
import java.util.Map;

public final class AgentCampaignsRequest extends com.android.volley.toolbox.StringRequest {
    public final LeadsFragment owner;
    public AgentCampaignsRequest(LeadsFragment o, String url, CampaignLoadListener responseCallback, CampaignErrorListener errorListener) {
        // Method code 1 is Volley's POST, and only for POST or PUT does Volley turn getParams into
        // a form-encoded body.
        super(1, url, responseCallback, errorListener);
        owner = o;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The agent id is read when Volley builds the body, not when the request is constructed.
        params.put("agent_id",owner.agentProfile.agentId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        String token = "";
        SharedPreferences prefs= ApiConfig.getPrefs(owner.getContext());
        // With no saved token the header is "Bearer " followed by nothing.
        token=prefs.getString("token","");
        headers.put("Authorization", "Bearer " + token);

        return headers;
    }
}
