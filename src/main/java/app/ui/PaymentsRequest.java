/*
 * Builds the authenticated POST that ClientPaymentsDialog sends with a unit id and user id taken
 * from its arguments. The reply goes to PaymentResponseListener and failures go to
 * ErrorDialogHandler, which also closes the progress dialog it holds.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

public final class PaymentsRequest extends StringRequest {
    public final ClientPaymentsDialog fragment;

    public PaymentsRequest(final ClientPaymentsDialog fragment, final String s, final PaymentResponseListener paymentResponseListener, final ErrorDialogHandler errorDialogHandler) {
        super(1, s, paymentResponseListener, errorDialogHandler);
        this.fragment = fragment;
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
        // Both ids come from the dialog's arguments bundle, and a missing key puts null into the
        // body map.
        hashMap.put("unit_id", this.fragment.arguments.getString("unit_id"));
        hashMap.put("user_id", this.fragment.arguments.getString("user_id"));
        return hashMap;
    }
}
