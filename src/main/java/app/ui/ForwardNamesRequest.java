/*
 * Builds the authenticated POST that NewLeadDialogFragment sends with its agent id, passing the
 * reply to UsersResponseListener and failures to AgentErrorListener.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.qualator.axiom.NewLeadDialogFragment;

import com.android.volley.toolbox.StringRequest;

public final class ForwardNamesRequest extends StringRequest {
    public final NewLeadDialogFragment fragment;

    public ForwardNamesRequest(final NewLeadDialogFragment fragment, final String s, final UsersResponseListener usersResponseListener, final AgentErrorListener agentErrorListener) {
        super(1, s, usersResponseListener, agentErrorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The bearer token is read from ApiConfig's preferences each time Volley asks for headers,
        // so a token stored after construction is still used.
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // agentProfile must already be set on the fragment when Volley builds the body.
        hashMap.put("agent_id", this.fragment.agentProfile.agentId);
        return hashMap;
    }
}
