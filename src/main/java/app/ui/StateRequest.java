/*
 * Builds the authenticated POST that LeadsFragment sends with its agent id and a state string
 * fixed at construction. The reply goes to LeadsLoadCallback and errors go to StateErrorListener,
 * which also closes the fragment's progress dialog.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.LeadsLoadCallback;

import com.android.volley.toolbox.StringRequest;

public final class StateRequest extends StringRequest {
    public final String state;
    public final LeadsFragment fragment;

    public StateRequest(final LeadsFragment fragment, final String s, final LeadsLoadCallback leadsLoadCallback, final StateErrorListener stateErrorListener, final String state) {
        super(1, s, leadsLoadCallback, stateErrorListener);
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("agent_id", this.fragment.agentProfile.agentId);
        // state is captured in the constructor, so later changes on the fragment do not affect a
        // request already built, while the agent id is read at send time.
        hashMap.put("state", this.state);
        return hashMap;
    }
}
