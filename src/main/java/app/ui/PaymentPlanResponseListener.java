/*
 * Handles a payment-plan reply. The body must parse as a JSON object; its content is never read.
 * Then a short toast confirms the addition, and the listing screen starts with the current
 * activity's intent extras. A body that is not JSON is only logged, with no toast and no
 * navigation.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.qualator.axiom.Listing_Info;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentPlanResponseListener implements com.android.volley.Response.Listener {
    public final PaymentPlanFragment fragment;

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        PaymentPlanFragment paymentPlanFragment = this.fragment;
        try {
            new JSONObject(str);
            Toast.makeText(paymentPlanFragment.getContext(), "PaymentPlan Added", Toast.LENGTH_SHORT).show();
            // The listing opens again with the extras it reads, which the sale screen was handed.
            Intent listing = new Intent(paymentPlanFragment.getContext(), Listing_Info.class);
            listing.putExtras(paymentPlanFragment.getActivity().getIntent());
            paymentPlanFragment.startActivity(listing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PaymentPlanResponseListener(PaymentPlanFragment paymentPlanFragment) {
        this.fragment = paymentPlanFragment;
    }
}
