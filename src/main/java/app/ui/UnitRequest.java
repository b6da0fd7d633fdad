/*
 * Requests payment-plan data for one unit as a Volley POST whose only form field is unit_id from
 * the fragment's arguments. It sends a bearer token from stored preferences, and failures go to a
 * listener that ignores them.
 */
package app.ui;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class UnitRequest extends com.android.volley.toolbox.StringRequest {
    public final PaymentPlanFragment fragment;

    public UnitRequest(PaymentPlanFragment fragment,
                String url,
                PayPlanResponseListener listener,
                NoOpErrorListener4 errorListener) {
        // Method code 1 is POST in Volley, so unit_id is sent as a form field.
        super(1, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "Bearer " + ApiConfig
                .getPreferences(fragment.getContext())
                .getString("token", ""));
        return headerParams;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("unit_id", fragment.arguments.getString("unit_id"));
        return params;
    }
}
