/*
 * Fills the payments dialog from a server reply. It closes the progress dialog and resets the list
 * and the running total (held in attempts, with its formatted form in searchText). Each entry of
 * payment.user_payment then becomes a numbered PaymentItem with its date, formatted amount,
 * running total and raw JSON. After the loop, the total and its percentage of the hs_value
 * argument are shown, and a new PaymentsAdapter is placed on the recycler.
 */
package app.ui;

import android.view.View;
import android.app.ProgressDialog;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResponseListener implements com.android.volley.Response.Listener {
    public final ClientPaymentsDialog fragment;
    public final ProgressDialog progressDialog;

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        // Dismissed before parsing, so the progress dialog closes even when the body is malformed.
        this.progressDialog.dismiss();
        ClientPaymentsDialog clientPaymentsFragment = this.fragment;
        String str2 = "";
        // Resetting first keeps a repeated reply from adding to an earlier list or total.
        clientPaymentsFragment.payments.clear();
        clientPaymentsFragment.searchText = str2;
        clientPaymentsFragment.attempts = 0;
        try {
            // Expected shape: an object "payment" holding the array "user_payment". A missing key
            // ends the update in the catch, leaving the reset list and total.
            JSONArray jsonArray = new JSONObject(str).getJSONObject("payment").getJSONArray("user_payment");
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String amountForTotal = jsonObject.getString("paid_amount");
                String amountValue = jsonObject.getString("paid_amount");
                String paidDate = jsonObject.getString("paid_date");
                // The values are discarded, but getString still throws JSONException when either
                // key is missing, which aborts the whole update.
                jsonObject.getString("pay_id");
                jsonObject.getString("table_name");
                String paymentJson = jsonObject.toString();
                // A decimal amount counts its whole part; an empty value throws
                // NumberFormatException, which the handler below takes with the JSON errors.
                int parseInt = (int) Double.parseDouble(amountValue);
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
                // US grouping, so 1234567 is shown as "1,234,567".
                String formattedAmount = numberFormat.format((long) parseInt);
                // Running total of whole parts: amounts "1500.75" then "2000" give totals 1500 and
                // 3500, shown as "1,500" and "3,500".
                int total = clientPaymentsFragment.attempts + (int) Double.parseDouble(amountForTotal);
                clientPaymentsFragment.attempts = total;
                clientPaymentsFragment.searchText = numberFormat.format((long) total);
                // Incremented before the item is built, so item numbers start at "1".
                i++;
                // substring(0, 10) keeps the first ten characters of paid_date. A shorter value
                // throws StringIndexOutOfBoundsException, which the catch below does not list.
                clientPaymentsFragment.payments.add(new PaymentItem(String.valueOf(i), paidDate.substring(0, 10), formattedAmount, clientPaymentsFragment.searchText, paymentJson));
            }
            // Integer percentage of hs_value, truncated: 3500 of 10000 gives 35. A zero hs_value
            // throws ArithmeticException; the product is taken in long, so a large sum does not overflow.
            String valueOf = String.valueOf((clientPaymentsFragment.attempts * 100L) / Integer.parseInt(clientPaymentsFragment.arguments.getString("hs_value")));
            TextView textView = clientPaymentsFragment.totalPaymentText;
            StringBuilder totalText = new StringBuilder();
            totalText.append("Total Paid : ");
            totalText.append(clientPaymentsFragment.searchText);
            totalText.append(" - ");
            totalText.append(valueOf);
            totalText.append("%");
            textView.setText(totalText.toString());
            clientPaymentsFragment.totalPaymentText.setVisibility(View.VISIBLE);
            // A fresh adapter is built for each reply over the fragment's payments list.
            PaymentsAdapter paymentsAdapter = new PaymentsAdapter(clientPaymentsFragment.getContext(), clientPaymentsFragment.payments);
            clientPaymentsFragment.paymentsAdapter = paymentsAdapter;
            clientPaymentsFragment.paymentsRecycler.setAdapter(paymentsAdapter);
            clientPaymentsFragment.paymentsAdapter.notifyDataSetChanged();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public PaymentResponseListener(ClientPaymentsDialog clientPaymentsFragment, ProgressDialog progressDialog) {
        this.fragment = clientPaymentsFragment;
        this.progressDialog = progressDialog;
    }
}
