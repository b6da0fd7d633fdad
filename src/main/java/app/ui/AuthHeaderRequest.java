/*
 * Sends a Volley POST string request for the new-lead dialog with a bearer token header and an
 * empty form body; replies go to the load listener and failures to the error listener passed in.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.NewLeadDialogFragment;

import java.util.HashMap;
import java.util.Map;

public final class AuthHeaderRequest extends com.android.volley.toolbox.StringRequest {
    public final NewLeadDialogFragment owner;

    public AuthHeaderRequest(NewLeadDialogFragment owner, String str, TypesLoadListener typesLoadListener, TypesErrorListener fragmentErrorListener4) {
        super(1, str, typesLoadListener, fragmentErrorListener4);
        this.owner = owner;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token is read through ApiConfig's preferences each time Volley asks for headers, not
        // when the request is built.
        headers.put("Authorization", "Bearer " + ApiConfig.getPrefs(owner.getContext()).getString("token", ""));
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        return new HashMap<>();
    }
}
