/*
 * Sends a lead's new state, a comment and an fp_id for the follow-up fragment's agent, with the
 * stored bearer token. The lead id, state, comment and fp_id are fixed when the request is built.
 * The agent id is read from the fragment when the body is built.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpFragment;

import java.util.HashMap;
import java.util.Map;

public final class UpdateLeadStateRequest extends com.android.volley.toolbox.StringRequest {
    public final FollowUpFragment fragment;
    public final String leadId;
    public final String state;
    public final String comment;
    public final String fpId;

    public UpdateLeadStateRequest(FollowUpFragment fragment, String url, SuccessResponseListener responseListener, ListingFragmentErrorListener errorListener, String leadId, String state, String comment, String fpId) {
        super(1, url, responseListener, errorListener);
        this.fragment = fragment;
        this.leadId = leadId;
        this.state = state;
        this.comment = comment;
        this.fpId = fpId;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Volley form-encodes these five pairs as the POST body using its default UTF-8 charset.
        params.put("lead_id", leadId);
        params.put("agent_id", fragment.agentProfile.agentId);
        params.put("state", state);
        params.put("comment", comment);
        params.put("fp_id", fpId);
        return params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        SharedPreferences mSecurePrefs = ApiConfig.getPrefs(fragment.getContext());
        // The token is read at send time, so a token saved after the request was created is still
        // the one used.
        String token = mSecurePrefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
