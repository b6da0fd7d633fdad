/*
 * Builds the authenticated POST that LeadsFragment sends with its agent id and right_name set to
 * lead_forward, with the reply going to SpinnerResponseListener and errors to
 * ForwardErrorListener2.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.qualator.axiom.LeadsFragment;

import com.android.volley.toolbox.StringRequest;

public final class ForwardRequest extends StringRequest {
    public final LeadsFragment fragment;

    public ForwardRequest(final LeadsFragment fragment, final String s, final SpinnerResponseListener spinnerResponseListener, final ForwardErrorListener2 forwardErrorListener) {
        // Method 1 is Volley's POST, so the map from getParams is sent form-encoded as the body.
        super(1, s, spinnerResponseListener, forwardErrorListener);
        this.fragment = fragment;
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
        // The right name is a constant, so only the agent id varies between requests.
        hashMap.put("right_name", "lead_forward");
        return hashMap;
    }
}
