/*
 * Posts the follow-up fragment's agent id as the form field agent_id to the given URL, with a
 * bearer token header read from the ApiConfig preferences. Replies go to the FollowUpLoadListener
 * and failures go to the ErrorDialogListener.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.FollowUpLoadListener;

import java.util.HashMap;
import java.util.Map;

public final class AgentIdAuthRequest extends com.android.volley.toolbox.StringRequest {
    public final FollowUpFragment owner;
    public AgentIdAuthRequest(FollowUpFragment o, String url, FollowUpLoadListener responseCallback, ErrorDialogListener errorListener) {
        // 1 is Volley's POST code, which is what makes getParams go into the request body.
        super(1, url, responseCallback, errorListener);
        owner = o;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // owner.agentProfile must already be set when Volley sends the request, because the id is
        // read at that point.
        params.put("agent_id",owner.agentProfile.agentId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        String token = "";
        SharedPreferences prefs= ApiConfig.getPrefs(owner.getContext());
        // An empty default gives the header value "Bearer " with no token.
        token=prefs.getString("token","");
        headers.put("Authorization", "Bearer " + token);

        return headers;
    }
}
