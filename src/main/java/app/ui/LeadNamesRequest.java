/*
 * POST request for FollowUpDialogFragment that carries an agent_id and a bearer token. Replies go
 * to UsersSuccessListener and failures go to FragmentErrorListener.
 */
package app.ui;

import android.content.SharedPreferences;

import com.qualator.axiom.FollowUpDialogFragment;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class LeadNamesRequest extends com.android.volley.toolbox.StringRequest {
    public final FollowUpDialogFragment agentActivity;


    public LeadNamesRequest(FollowUpDialogFragment agentActivity, String URL, UsersSuccessListener Listener, FragmentErrorListener ErrorListener) {
        super(1, URL, Listener, ErrorListener);
        this.agentActivity = agentActivity;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // The token is read from ApiConfig's preferences when the request is sent; if it is
        // missing, the header becomes 'Bearer '.
        SharedPreferences prefs = ApiConfig.getPrefs(agentActivity.getContext());
        String token = prefs.getString("token", "");
        params.put("Authorization", "Bearer " + token);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // agent_id is read through the fragment's activity field, which must be set before the
        // request is sent.
        params.put("agent_id", agentActivity.activity.agentId);
        return params;
    }
}
