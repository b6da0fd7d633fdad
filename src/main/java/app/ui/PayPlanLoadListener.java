/*
 * Renders a payment plan reply into PaymentPlanFragment. It dismisses the progress dialog, shows
 * the send button, and clears verifiedPmLayout. It then adds one row per paydates entry and one
 * row per payplan entry through the fragment's static row builders. Each plan row also shows its
 * amount as a whole percentage of the unit_value argument.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayPlanLoadListener implements com.android.volley.Response.Listener {
    public final PaymentPlanFragment owner;
    public final ProgressDialog progressDialog;
    public PayPlanLoadListener(PaymentPlanFragment o, ProgressDialog p) {
        owner = o;
        progressDialog = p;
    }

    @Override
    public void onResponse(Object response) {
        String data = (String) response;
        // The dialog and button are handled before parsing, so they change even if the reply is
        // malformed.
        progressDialog.dismiss();
        owner.sendPlanButton.setVisibility(View.VISIBLE);

        // Existing rows are removed first, so a second reply replaces the previous rows instead of
        // adding to them.
        owner.verifiedPmLayout.removeAllViews();

        try {
            //get JSONObject from the response string
            JSONObject planObj = new JSONObject(data);

            JSONArray paydatesArr = planObj.getJSONArray("paydates");
            for (int i=0; i < paydatesArr.length(); i++) {
                JSONObject paydateObj = paydatesArr.getJSONObject(i);

                // The month and amount strings pass through to the row builder unchanged.
                PaymentPlanFragment.addPaydateRow(owner, paydateObj.getString("pay_month"), paydateObj.getString("pay_amount"));
            }

            JSONArray paymentsArr = planObj.getJSONArray("payplan");
            for (int i=0; i < paymentsArr.length(); i++) {
                JSONObject payObj = paymentsArr.getJSONObject(i);

                // Only the first ten characters of pay_date are kept. A shorter string throws
                // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
                String payDate = payObj.getString("pay_date").substring(0,10);
                String paySched = payObj.getString("total_months");
                String payAmount = payObj.getString("a_topay");
                String payAmountSold = owner.arguments.getString("unit_value");
                // The result is truncated, not rounded, when cast to int. For example, a_topay
                // 33333 over unit_value 100000 gives 33.333, shown as "33". A non-numeric value
                // throws NumberFormatException, which is also not caught here.
                double payPercent = Double.parseDouble(payAmount) / Double.parseDouble(payAmountSold) * 100;
                PaymentPlanFragment.addPaymentRowPm(owner, payDate, payAmount, paySched, String.valueOf((int) payPercent));

            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
