/*
 * Loads a unit's payment plan into PaymentPlanFragment from a JSON 'payplan' array. The first
 * entry fills the initial date, amount, months and percent inputs. Each later entry becomes an
 * extra row through addPaymentRowPm.
 */
package app.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayPlanResponseListener implements com.android.volley.Response.Listener {
    public final PaymentPlanFragment payPlanActivity;

    public PayPlanResponseListener(PaymentPlanFragment payPlanActivity) {


        this.payPlanActivity = payPlanActivity;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray jsonPayPlan = responseObject.getJSONArray("payplan");

            for (int i = 0; i < jsonPayPlan.length(); i++) {
                JSONObject paymentObject = jsonPayPlan.getJSONObject(i);

                double unitValue = Double.parseDouble(payPlanActivity.arguments.getString("unit_value"));
                double amountToPay = Double.parseDouble(paymentObject.getString("a_topay"));
                // Computes the percent of the unit value, truncated toward zero by the int cast.
                // For example, an a_topay of 250000 on a unit_value of 1000000 gives 25, and
                // 333333 gives 33.
                double percentDouble = (amountToPay / unitValue) * 100.0;
                // An empty date input marks the first entry. If the input already holds text,
                // every entry is added as a row.
                if (payPlanActivity.initialDateInput.getText().toString().isEmpty()) {
                    // Only the first 10 characters of pay_date are kept. A shorter value throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    payPlanActivity.initialDateInput.setText(paymentObject.getString("pay_date").substring(0,10));
                    payPlanActivity.initialAmountInput.setText(paymentObject.getString("a_topay"));
                    payPlanActivity.initialMonthsInput.setText(paymentObject.getString("total_months"));
                    payPlanActivity.initialPercentInput.setText(String.valueOf((int) percentDouble));

                } else {
                    PaymentPlanFragment.addPaymentRowPm(payPlanActivity, paymentObject.getString("pay_date").substring(0,10), paymentObject.getString("a_topay"), paymentObject.getString("total_months"), String.valueOf((int) percentDouble));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
