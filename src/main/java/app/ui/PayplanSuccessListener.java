/*
 * When the pay-plan request succeeds, rebuilds the verified plan display. It clears the two
 * layouts, computes the initial payment and passes it to requestPaydates, then walks the
 * installment fields in groups of four and passes each group's amount, date and months to
 * checkPaydates. The two branches differ only in the loop bound: rowCount for a new plan, and
 * planIdCounter when the arguments hold "edit_payplan".
 */
package app.ui;


import android.widget.EditText;

import org.json.JSONException;

public final class PayplanSuccessListener implements com.android.volley.Response.Listener {
    public final PaymentPlanFragment fragment;

    public PayplanSuccessListener(PaymentPlanFragment paymentPlanFragment) {
        fragment = paymentPlanFragment;
    }

    @Override
    public void onResponse(Object obj) {
        String str = (String) obj;
        PaymentPlanFragment paymentPlanFragment = fragment;
        String str3 = "";
        // Without "edit_payplan", the installment fields run from view id 1 to rowCount.
        if (!paymentPlanFragment.arguments.containsKey("edit_payplan")) {
            paymentPlanFragment.verifiedPlanLayout.removeAllViews();
            paymentPlanFragment.verifiedPmLayout.removeAllViews();
            // unit_value must be a numeric string; a missing or non-numeric value throws here and
            // is not caught.
            double parseDouble = Double.parseDouble(paymentPlanFragment.arguments.getString("unit_value"));
            double d2 = 0.0d;
            // A typed percentage wins over a typed amount, since the amount is used only when the
            // percent field is empty. For example, a unit value of 5000000 and 10 percent give
            // 500000.0, which is passed on as "500000.0".
            if (!paymentPlanFragment.initialAmountInput.getText().toString().isEmpty() && paymentPlanFragment.initialPercentInput.getText().toString().isEmpty()) {
                d2 = Double.parseDouble(AmountWatcher.stripCommas(paymentPlanFragment.initialAmountInput.getText().toString()));
            }
            if (!paymentPlanFragment.initialPercentInput.getText().toString().isEmpty()) {
                d2 = (Double.parseDouble(paymentPlanFragment.initialPercentInput.getText().toString()) / 100.0d) * parseDouble;
            }
            // Installment fields use view ids 1, 2, 3 and so on, four per installment, so the
            // first group is checked at id 4, then at 8, 12 and onward.
            paymentPlanFragment.nextPlanRow = 4;
            paymentPlanFragment.requestPaydates(String.valueOf(d2));
            String str4 = "";
            double d3 = 0.0d;
            // Every id in this range must be an EditText with a hint, or the cast or the hint
            // comparison throws. Each field is recognised only by its hint text, so changing those
            // hint strings breaks the matching.
            for (int i2 = 1; i2 <= paymentPlanFragment.rowCount; i2++) {
                EditText editText = (EditText) paymentPlanFragment.rootView.findViewById(i2);
                if (editText.getHint().equals("On or Before")) {
                    str4 = editText.getText().toString();
                }
                if (editText.getHint().equals("Months")) {
                    str3 = AmountWatcher.stripCommas(editText.getText().toString());
                }
                if (editText.getHint().equals("Amount")) {
                    // An empty Amount counts as 0; commas added by AmountWatcher are stripped
                    // before parsing.
                    d3 = Double.parseDouble(AmountWatcher.stripCommas(editText.getText().toString().isEmpty() ? "0" : editText.getText().toString()));
                }
                // Empty % fields are skipped. A non-empty one sets the amount as a share of the
                // unit value, and whichever of Amount and % comes later in id order wins.
                if (editText.getHint().equals("%") && !editText.getText().toString().isEmpty()) {
                    d3 = (Double.parseDouble(editText.getText().toString().isEmpty() ? "0" : editText.getText().toString()) / 100.0d) * parseDouble;
                }
                // The date, months and amount are not reset between groups, so a group that lacks
                // one of them reuses the previous group's value.
                if (i2 == paymentPlanFragment.nextPlanRow) {
                    try {
                        // Only a JSONException from checkPaydates is caught; a failure to parse a
                        // field value above propagates.
                        paymentPlanFragment.checkPaydates(String.valueOf(d3), str4, str3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    paymentPlanFragment.nextPlanRow = i2 + 4;
                }
            }
            return;
        }
        // Edit mode runs the same steps, but the loop goes up to planIdCounter.
        paymentPlanFragment.verifiedPlanLayout.removeAllViews();
        paymentPlanFragment.verifiedPmLayout.removeAllViews();
        double parseDouble2 = Double.parseDouble(paymentPlanFragment.arguments.getString("unit_value"));
        double d4 = 0.0d;
        if (!paymentPlanFragment.initialAmountInput.getText().toString().isEmpty() && paymentPlanFragment.initialPercentInput.getText().toString().isEmpty()) {
            d4 = Double.parseDouble(AmountWatcher.stripCommas(paymentPlanFragment.initialAmountInput.getText().toString()));
        }
        if (!paymentPlanFragment.initialPercentInput.getText().toString().isEmpty()) {
            d4 = (Double.parseDouble(paymentPlanFragment.initialPercentInput.getText().toString()) / 100.0d) * parseDouble2;
        }
        paymentPlanFragment.nextPlanRow = 4;
        paymentPlanFragment.requestPaydates(String.valueOf(d4));
        String str6 = "";
        double d5 = 0.0d;
        for (int i3 = 1; i3 <= paymentPlanFragment.planIdCounter; i3++) {
            EditText editText2 = (EditText) paymentPlanFragment.rootView.findViewById(i3);
            if (editText2.getHint().equals("On or Before")) {
                str6 = editText2.getText().toString();
            }
            if (editText2.getHint().equals("Months")) {
                str3 = AmountWatcher.stripCommas(editText2.getText().toString());
            }
            if (editText2.getHint().equals("Amount")) {
                d5 = Double.parseDouble(AmountWatcher.stripCommas(editText2.getText().toString().isEmpty() ? "0" : editText2.getText().toString()));
            }
            if (editText2.getHint().equals("%") && !editText2.getText().toString().isEmpty()) {
                d5 = (Double.parseDouble(editText2.getText().toString().isEmpty() ? "0" : editText2.getText().toString()) / 100.0d) * parseDouble2;
            }
            if (i3 == paymentPlanFragment.nextPlanRow) {
                try {
                    paymentPlanFragment.checkPaydates(String.valueOf(d5), str6, str3);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                paymentPlanFragment.nextPlanRow = i3 + 4;
            }
        }
    }
}
