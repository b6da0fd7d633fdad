/*
 * POST string request that sends the "client_id" argument of an EditClientDialog as a form field,
 * authenticated with a bearer token from shared preferences. It reports to ClientDetailsListener
 * on success or FragmentDialogErrorListener on failure.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

public final class ClientIdRequest extends StringRequest
{
    private final EditClientDialog fragment;

    public ClientIdRequest(final EditClientDialog fragment, final String url, final ClientDetailsListener listener, final FragmentDialogErrorListener errorListener)
    {
        super(Method.POST, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        final Map<String, String> headers = new HashMap<>();
        // The token is looked up each time Volley asks for headers; the empty default is used when
        // none is stored.
        final SharedPreferences prefs = ApiConfig.getPrefs(fragment.getContext());

        headers.put("Authorization", ("Bearer " + prefs.getString("token", "")));

        return headers;
    }

    @Override
    public Map<String, String> getParams()
    {
        final Map<String, String> params = new HashMap<>();

        params.put("client_id", fragment.arguments.getString("client_id"));

        return params;
    }
}
