/*
 * Builds an authenticated POST that sends the agent id and the lead id held by an
 * EditLeadDialogFragment. Volley reads both maps when it dispatches the request, so the values
 * come from the dialog's fields at send time, not at construction.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

import com.qualator.axiom.EditLeadDialogFragment;
import com.qualator.axiom.TagsResponseHandler;

public final class AgentLeadRequest extends StringRequest {
    public final EditLeadDialogFragment activity;

    public AgentLeadRequest(EditLeadDialogFragment activity, String url, TagsResponseHandler listener,
                            ClientErrorListener errorListener){
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // get the saved token
        SharedPreferences prefs = ApiConfig.getPrefs(activity.getContext());
        // If no token has been saved, the header still goes out, with the fallback default after
        // the Bearer prefix.
        String token = prefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // agentProfile must already be set on the dialog, or reading agentId throws a
        // NullPointerException.
        params.put("agent_id", activity.agentProfile.agentId);
        params.put("lead_id", activity.leadId);
        return params;
    }
}
