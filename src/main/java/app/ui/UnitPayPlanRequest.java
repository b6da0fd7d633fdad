/*
 * POST request that fetches one unit's payment plan for PaymentPlanFragment, sending unit_id with
 * a bearer token. Replies go to PayplanSuccessListener and failures go to PaydatesErrorListener.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class UnitPayPlanRequest extends com.android.volley.toolbox.StringRequest {
    public final PaymentPlanFragment payPlanActivity;


    public UnitPayPlanRequest(PaymentPlanFragment payPlanActivity, String URL, PayplanSuccessListener Listener, PaydatesErrorListener ErrorListener) {
        super(1, URL, Listener, ErrorListener);
        this.payPlanActivity = payPlanActivity;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = ApiConfig.getPrefs(payPlanActivity.getContext());
        // The token is read from ApiConfig's preferences when the request is sent; when it is
        // absent, the header becomes 'Bearer '.
        String token = prefs.getString("token", "");
        params.put("Authorization", "Bearer " + token);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // unit_id is read from the fragment's arguments when Volley builds the body.
        params.put("unit_id", payPlanActivity.arguments.getString("unit_id"));
        return params;
    }
}
