/*
 * Builds a form POST that sends the project and unit ids from the payment plan fragment's
 * arguments, with the stored bearer token in the Authorization header.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import app.ui.PaymentPlanFragment;

import java.util.HashMap;
import java.util.Map;

public final class ProjectUnitRequest extends com.android.volley.toolbox.StringRequest {
    public final PaymentPlanFragment fragment;

    public ProjectUnitRequest(PaymentPlanFragment fragment, String url, RefreshOnResponseListener responseListener, NoOpErrorListener errorListener) {
        // Method code 1 makes this a POST, so getParams below supplies the form body.
        super(1, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        SharedPreferences mSecurePrefs = ApiConfig.getPrefs(fragment.getContext());
        String token = mSecurePrefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Both ids come from fragment.arguments when Volley builds the body, so the fragment must
        // have been given them before the request is sent.
        params.put("project_id", fragment.arguments.getString("project_id"));
        params.put("unit_id", fragment.arguments.getString("unit_id"));
        return params;
    }
}
