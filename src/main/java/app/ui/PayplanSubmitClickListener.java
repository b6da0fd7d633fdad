package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import app.context.ApiConfig;
import com.google.android.material.snackbar.Snackbar;

//check whether item added was equal to total unit value
public final class PayplanSubmitClickListener implements View.OnClickListener {
    public final PaymentPlanFragment fragment;

    public PayplanSubmitClickListener(PaymentPlanFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View v) {

        if (!fragment.arguments.containsKey("edit_payplan")) {
            // Throws if "unit_value" is missing or not numeric.
            double unitValue = Double.parseDouble(fragment.arguments.getString("unit_value"));
                      /*add the initial amount when it was keyed in
        and no initial % was given*/
            double total_first = 0;
            if (!fragment.initialAmountInput.getText().toString().isEmpty()
                    && fragment.initialPercentInput.getText().toString().isEmpty()) {
                // Parsed after commas are stripped, so an initial amount may have decimals.
                total_first += Double.parseDouble(AmountWatcher.stripCommas(fragment.initialAmountInput.getText().toString()));

            }
        /*if it was % for intial input,calculate the total amount
                  assigned to it and add it*/
            if (!fragment.initialPercentInput.getText().toString().isEmpty()) {
                // A percent, when given, takes priority, and the initial amount is then ignored;
                // for example, 10 on a unit value of 500000 adds 50000.
                double percent = Double.parseDouble(fragment.initialPercentInput.getText().toString());
                total_first += ((percent / 100) * unitValue);


            }
            double total = total_first;

//check if total payment plan items are equal to total unit value
            int layoutID_ = 4;
            String prev_amount_check = "";
            // Row views are looked up by ids 1 to rowCount, and each id is assumed to hold an
            // EditText with hint "Amount" or "%".
            for (int k = 1; k <= fragment.rowCount; k++) {
                EditText currentEt = fragment.getView().findViewById(k);
                if (currentEt.getHint().equals("Amount")) {/*get amounts
assigned to each row added and add to the total*/
                    double num2 = Double.parseDouble(AmountWatcher.stripCommas
                            (

                                    currentEt.getText().toString().isEmpty() ?
                                            "0" : currentEt.getText().toString()
                            ));
                    // Amounts are added at once, and a following percent field may remove them
                    // again.
                    total += num2;
                    /*it amount was more than 0 set prev to amount so that if % is keyed,variable can be
                     * accessed to handle amount deductables*/
                    if (!String.valueOf(num2).equals("0.0")) {
                        // Only a nonzero amount marks the group, so a percent that follows can
                        // cancel it out.
                        prev_amount_check = "amount";
                    }

                }

                if (currentEt.getHint().equals("%")) {/*get amounts to deduct from the total if the field contains %
the total variable already has unassigned or allocated amounts added
so this logic looks to it and check what to deduct so that it can get what was keyed in
then recalculate the amount for it */
                    if (!currentEt.getText().toString().isEmpty()) {
                        // When both an amount and a percent are filled in, the percent wins: the
                        // amount two ids back is subtracted before the percent's share is added.
                        if (prev_amount_check.equals("amount")) {
                            int layoutID_temp = 2;
                            // Assumes the amount field sits exactly two ids before its percent
                            // field.
                            Integer layoutID_temp2 = k - layoutID_temp;

                            EditText prev_amount = fragment.getView().findViewById(layoutID_temp2);
                            CharSequence name = prev_amount.getHint();
                            if (name.equals("Amount")) {
                                /*deduct the amount keyed in the previous field*/
                                total -= Double.parseDouble(AmountWatcher.stripCommas(
                                        prev_amount.getText().toString().isEmpty() ?
                                                "0" :
                                                prev_amount.getText().toString()));


                            }

                        }
                    }

                    // A percent of 25 on 400000 adds 100000.
                    double num2 =
                            Double.parseDouble(currentEt.getText().toString().isEmpty() ?
                                    "0" :
                                    currentEt.getText().toString()) / 100;
//recalculate the %
                    total += (num2 * unitValue);


                }

                // Every fourth id the amount marker is reset so it does not carry into the next
                // group of fields.
                if (k == layoutID_) {
                    prev_amount_check = "";
                }
                layoutID_ = k + 4;

            }

//check whether total has been reached
            boolean total_check = false;
            // Equal to within half a cent, so the rounding in percent shares does not block a
            // match.
            if (Math.abs(unitValue - total) < 0.005) {
                total_check = true;
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(),
                            "Total Added: " + total, Toast.LENGTH_SHORT).show();
                }

            } else {
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(),
                            "Total Added: " + total, Toast.LENGTH_SHORT).show();

                }

                total_check = false;
            }
            if (total_check) {
                // Submission happens only on an exact match; otherwise control falls through to
                // the snackbar.
                PaymentPlanFragment.submitPaymentPlan(fragment);
                return;

            }
        } else {
            double unitValue = Double.parseDouble(fragment.arguments.getString("unit_value"));
/*add the initial amount when it was keyed in
and no initial % was given*/
            double total_first = 0;
            if (!fragment.initialAmountInput.getText().toString().isEmpty()
                    && fragment.initialPercentInput.getText().toString().isEmpty()) {
                total_first += Double.parseDouble(AmountWatcher.stripCommas(fragment.initialAmountInput.getText().toString()));
            }
/*if it was % for intial input,calculate the total amount
assigned to it and add it*/
            if (!fragment.initialPercentInput.getText().toString().isEmpty()) {
                double percent = Double.parseDouble(fragment.initialPercentInput.getText().toString());
                total_first += ((percent / 100) * unitValue);
            }
            double total = total_first;
//check if total payment plan items are equal to total unit value
            int layoutID_ = 4;
            String prev_amount_check = "";
            // The edit path counts rows with planIdCounter instead of rowCount; the sum is
            // otherwise the same.
            for (int k = 1; k <= fragment.planIdCounter; k++) {
                EditText currentEt = fragment.getView().findViewById(k);
                if (currentEt.getHint().equals("Amount")) {
                    /*get amounts
                    assigned to each row added and add to the total*/
                    double num2 = Double.parseDouble(AmountWatcher.stripCommas
                            (
                                    currentEt.getText().toString().isEmpty() ?
                                            "0" : currentEt.getText().toString()
                            ));
                    total += num2;/*it amount was more than 0 set prev to amount so that if % is keyed,variable can be
                     * accessed to handle amount deductables*/
                    if (!String.valueOf(num2).equals("0.0")) {
                        prev_amount_check = "amount";
                    }

                }
                if (currentEt.getHint().equals("%")) {/*get amounts to deduct from the total if the field contains %
the total variable already has unassigned or allocated amounts added
so this logic looks to it and check what to deduct so that it can get what was keyed in
then recalculate the amount for it */
                    if (!currentEt.getText().toString().isEmpty()) {
                        if (prev_amount_check.equals("amount")) {
                            int layoutID_temp = 2;
                            Integer layoutID_temp2 = k - layoutID_temp;
                            EditText prev_amount = fragment.getView().findViewById(layoutID_temp2);
                            CharSequence name = prev_amount.getHint();
                            if (name.equals("Amount")) {
                                /*deduct the amount keyed in the previous field*/
                                total -= Double.parseDouble(AmountWatcher.stripCommas(
                                        prev_amount.getText().toString().isEmpty() ?
                                                "0" :
                                                prev_amount.getText().toString()));
                            }
                        }
                    }
                    double num2 =
                            Double.parseDouble(currentEt.getText().toString().isEmpty() ?
                                    "0" :
                                    currentEt.getText().toString()) / 100;
                    //recalculate the %

                    total += (num2 * unitValue);
                }
                if (k == layoutID_) {
                    prev_amount_check = "";
                }
                layoutID_ = k + 4;
            }
//check whether total has been reached
            boolean total_check = false;
            if (Math.abs(unitValue - total) < 0.005) {
                total_check = true;
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(),
                            "Total Added: " + total, Toast.LENGTH_SHORT).show();
                }

            } else {
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(),
                            "Total Added: " + total, Toast.LENGTH_SHORT).show();

                }

                total_check = false;
            }

            if (total_check) {
                // On a match, an edited plan first asks for delete_payplan.php, and the response
                // listener refreshes the fragment.
                ProjectUnitRequest project_unit_request =
                        new ProjectUnitRequest(fragment, ApiConfig.apiUrl + "delete_payplan.php"
                                ,
                                new RefreshOnResponseListener(fragment),
                                new NoOpErrorListener());
                fragment.requestQueue.add(project_unit_request);

                return;

            }


        }

//not equal,notify the agent
        Snackbar.make(fragment.rootView, "The amount assigned is not equal" +
                " to the total unit value", Snackbar.LENGTH_LONG).show();
    }
}
