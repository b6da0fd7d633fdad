/*
 * Volley string request sent as POST (method code 1) to a caller-given URL, with the reply going
 * to a LeadsResponseListener and failures to an ErrorDismissListener. getHeaders adds a bearer
 * token read from the app preferences, and getParams sends an empty form.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.NewClientFragment;

import java.util.HashMap;
import java.util.Map;

public final class AgentAuthRequest extends com.android.volley.toolbox.StringRequest {
    /**
     * Kept only to reach a Context for the preferences lookup when Volley builds the headers.
     */
    public final NewClientFragment fragment;

    public AgentAuthRequest(NewClientFragment newClientFragment, String str, LeadsResponseListener leadsResponseListener, ErrorDismissListener errorDismissListener) {
        super(1, str, leadsResponseListener, errorDismissListener);
        this.fragment = newClientFragment;
    }

    // Request headers carrying the stored bearer token
    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        // When no token is stored, the lookup's default applies and the header carries the "Bearer
        // " prefix alone.
        sb.append(ApiConfig.getPreferences(this.fragment.getContext()).getString("token", ""));
        hashMap.put("Authorization", sb.toString());
        return hashMap;
    }

    // No form parameters
    @Override
    public final Map<String, String> getParams() {
        return new HashMap();
    }
}
