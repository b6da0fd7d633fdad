/*
 * Volley POST request (method code 1) made for an EditLeadDialogFragment, with the reply going to
 * a TypeListListener and failures to a LeadErrorListener. It sends an empty form and authorizes
 * with a bearer token read from preferences.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.EditLeadDialogFragment;

import java.util.HashMap;
import java.util.Map;

public final class ProfileAuthRequest extends com.android.volley.toolbox.StringRequest {
    /**
     * Used only to reach a Context for the token lookup.
     */
    public final EditLeadDialogFragment fragment;

    public ProfileAuthRequest(EditLeadDialogFragment editLeadDialogFragment, String str, TypeListListener typeListListener, LeadErrorListener leadErrorListener) {
        super(1, str, typeListListener, leadErrorListener);
        this.fragment = editLeadDialogFragment;
    }

    // Request headers carrying the stored bearer token
    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    // No form parameters
    @Override
    public final Map<String, String> getParams() {
        return new HashMap();
    }
}
