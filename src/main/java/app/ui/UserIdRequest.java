/*
 * Sends a POST for the new-client fragment, with a bearer token header and a form field agent_id.
 * The field's value comes from the fragment's arguments under "user_id". The LeadsListener gets
 * the reply and the LeadNamesErrorListener gets failures.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.NewClientFragment;

import java.util.HashMap;
import java.util.Map;

public final class UserIdRequest extends com.android.volley.toolbox.StringRequest {
    public final NewClientFragment owner;
    public UserIdRequest(NewClientFragment a, String url, LeadsListener clientInfoListener, LeadNamesErrorListener errorListener) {
        // 1 is Volley's POST code, which is what sends getParams as a form body.
        super(1, url, clientInfoListener, errorListener);
        owner = a;
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        String token = "";
        SharedPreferences prefs= ApiConfig.getPrefs(owner.getContext());
        // An empty saved token gives "Bearer " with nothing after it.
        token=prefs.getString("token","");
        headers.put("Authorization", "Bearer " + token);

        return headers;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();

        // The argument is read under the key "user_id" but sent as "agent_id". owner.arguments
        // must be non-null when Volley builds the body.
        params.put("agent_id", owner.arguments.getString("user_id"));
        return params;
    }
}
