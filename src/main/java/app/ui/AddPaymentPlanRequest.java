/*
 * Builds an authenticated POST that sends a payment plan for a project unit, with replies going to
 * PaymentPlanResponseListener and failures to IgnoreErrorListener. Most form values are read from
 * the owning PaymentPlanFragment's arguments and inputs when Volley asks for the body. The amount
 * is fixed when the request is constructed.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

public final class AddPaymentPlanRequest extends StringRequest {
    public final String paymentAmount;
    public final PaymentPlanFragment fragment;

    /**
     * Method code 1 is Volley's POST, so the map from getParams is sent as the form body, and s is
     * the endpoint URL.
     */
    public AddPaymentPlanRequest(final PaymentPlanFragment fragment, final String s, final PaymentPlanResponseListener paymentPlanResponseListener, final IgnoreErrorListener ignoreErrorListener, final String paymentAmount) {
        super(1, s, paymentPlanResponseListener, ignoreErrorListener);
        this.fragment = fragment;
        this.paymentAmount = paymentAmount;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("project_id", this.fragment.arguments.getString("project_id"));
        hashMap.put("unit_id", this.fragment.arguments.getString("unit_id"));
        // The month count goes through AmountWatcher.stripCommas before sending, while the date is
        // sent exactly as typed.
        hashMap.put("months", AmountWatcher.stripCommas(this.fragment.initialMonthsInput.getText().toString()));
        hashMap.put("user_id", this.fragment.arguments.getString("user_id"));
        hashMap.put("pay_date", this.fragment.initialDateInput.getText().toString());
        hashMap.put("amount", this.paymentAmount);
        return hashMap;
    }
}
