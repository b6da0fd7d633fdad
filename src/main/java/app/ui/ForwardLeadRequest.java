/*
 * POSTs the agent id with right_name "lead_forward" and a bearer token header on behalf of the
 * follow-up fragment. Responses go to VisibilityResponseListener and failures to
 * ForwardErrorListener.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;
import com.qualator.axiom.FollowUpFragment;

public final class ForwardLeadRequest extends com.android.volley.toolbox.StringRequest {

    public final FollowUpFragment fragment;

    public ForwardLeadRequest(FollowUpFragment followUpFragment, String str, VisibilityResponseListener visibilityResponseListener, ForwardErrorListener forwardErrorListener) {
        super(1, str, visibilityResponseListener, forwardErrorListener);
        this.fragment = followUpFragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        // The token comes from ApiConfig's preferences for the fragment's context; a missing token
        // gives "Bearer ".
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("agent_id", this.fragment.agentProfile.userId);
        hashMap.put("right_name", "lead_forward");
        return hashMap;
    }
}
