/*
 * POST string request that sends the agent id taken from an ExistingClientFragment's arguments,
 * authenticated with a bearer token read from shared preferences. Responses go to
 * ClientsLoadListener and failures go to ErrorToastListener4.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;
import com.qualator.axiom.ExistingClientFragment;

public final class AgentAuthorizedRequest extends StringRequest
{
    private final ExistingClientFragment fragment;

    public AgentAuthorizedRequest(final ExistingClientFragment fragment, final String url, final ClientsLoadListener listener, final ErrorToastListener4 errorListener)
    {
        super(Method.POST, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        final Map<String, String> headers = new HashMap<>();
        // Preferences are read each time Volley asks for headers, so the token stored at that
        // moment is used; an empty default applies when none is stored.
        final SharedPreferences prefs = ApiConfig.getPrefs(fragment.getContext());

        headers.put("Authorization", ("Bearer " + prefs.getString("token", "")));

        return headers;
    }

    @Override
    public Map<String, String> getParams()
    {
        final Map<String, String> params = new HashMap<>();

        // Volley form-encodes this map as the POST body.
        params.put("agent_id", fragment.arguments.getString("user_id"));

        return params;
    }
}
