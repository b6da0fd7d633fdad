/*
 * Authenticated POST issued for a NewLeadDialogFragment. The bearer token is read from the app's
 * shared preferences each time Volley asks for headers, and no form fields are sent, so the server
 * has only the token and the URL to go on.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

import com.qualator.axiom.NewLeadDialogFragment;

import app.context.ApiConfig;

public final class AgentRequest extends StringRequest {
    public final NewLeadDialogFragment owner;
    public AgentRequest(NewLeadDialogFragment owner, String url, CycleListListener listener,
                        CycleErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public final Map<String, String> getHeaders(){
        Map<String, String> headers = new HashMap<>();
        SharedPreferences prefs = ApiConfig.getPrefs(owner.getContext());
        String token = prefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        // Returns an empty map, so the request body carries no form fields.
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
