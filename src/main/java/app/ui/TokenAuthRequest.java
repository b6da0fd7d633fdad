/*
 * Builds a POST to the given URL with no form fields. Its only payload is the bearer token, read
 * from preferences through the follow-up dialog fragment's context.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpDialogFragment;

import java.util.HashMap;
import java.util.Map;

public final class TokenAuthRequest extends com.android.volley.toolbox.StringRequest {
    public final FollowUpDialogFragment fragment;

    public TokenAuthRequest(FollowUpDialogFragment fragment, String url, CycleResponseListener responseListener, NetworkErrorToastListener errorListener) {
        super(1, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getParams() {
        // An empty map means no form fields are sent; the server sees only the Authorization
        // header.
        return new HashMap<>();
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        SharedPreferences mSecurePrefs = ApiConfig.getPrefs(fragment.getContext());
        String token = mSecurePrefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
