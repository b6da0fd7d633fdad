/*
 * POST string request that sends the email and password saved in the LeadsFragment's savedBundle
 * as form fields, with a bearer token from shared preferences. The response goes to
 * CampaignsLoadCallback and errors go to RefreshErrorListener.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;
import com.qualator.axiom.CampaignsLoadCallback;
import com.qualator.axiom.LeadsFragment;

public final class RefreshLoginRequest extends StringRequest
{
    private final LeadsFragment fragment;

    public RefreshLoginRequest(final LeadsFragment fragment, final String url, final CampaignsLoadCallback listener, final RefreshErrorListener errorListener)
    {
        super(Method.POST, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        final Map<String, String> headers = new HashMap<>();
        // Read when Volley builds the request, with an empty default when no token is stored.
        final SharedPreferences prefs = ApiConfig.getPrefs(fragment.getContext());

        headers.put("Authorization", ("Bearer " + prefs.getString("token", "")));

        return headers;
    }

    @Override
    public Map<String, String> getParams()
    {
        final Map<String, String> params = new HashMap<>();

        // Both values are read from savedBundle each time Volley builds the body.
        params.put("email", this.fragment.savedBundle.getString("email"));
        params.put("password", this.fragment.savedBundle.getString("password"));

        return params;
    }
}
