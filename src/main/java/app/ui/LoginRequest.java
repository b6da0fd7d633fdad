/*
 * Builds a form POST that sends the stored email and password from the agent profile's
 * credentials. A bearer token from the profile's secure preferences goes in the header.
 */
package app.ui;

import com.qualator.axiom.Agent_Profile;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends com.android.volley.toolbox.StringRequest {
    public final Agent_Profile profile;

    public LoginRequest(Agent_Profile profile, String url, AgentProfileTabsCallback responseListener, ProfileErrorListener errorListener) {
        super(1, url, responseListener, errorListener);
        this.profile = profile;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Both values are read only when Volley builds the body, after the request has been
        // queued.
        params.put("email", profile.credentials.getString("email"));
        params.put("password", profile.credentials.getString("password"));
        return params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // If no token is stored, the lookup falls back to an empty token after the Bearer prefix.
        String token = profile.getSecurePrefs().getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
