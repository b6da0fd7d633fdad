/*
 * Reacts to a unit booking reply for SalesFragment. On success it opens the sale flow for the
 * booked unit with request code 2, which reaches the fragment's result handling. Otherwise it
 * explains the refusal with toasts.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.qualator.axiom.SalesFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookUnitListener implements com.android.volley.Response.Listener {
    public final SalesFragment bookingActivity;
    public final SalesItem unit;

    public BookUnitListener(SalesFragment bookingActivity, SalesItem unit) {

        this.bookingActivity = bookingActivity;
        this.unit = unit;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;

        try {
            JSONObject responseObject = new JSONObject(response);
            boolean success = responseObject.getBoolean("success");
            if (success) {
                Intent saleProcess = bookingActivity.saleIntent(unit);
                // The request code 2 is how the fragment's result callback tells this flow apart.
                bookingActivity.startActivityForResult(saleProcess, 2);
            } else {
                // Both flags are read before either toast, so a reply missing either key throws
                // into the catch and shows nothing. When both flags are true, two toasts appear.
                boolean log = responseObject.getBoolean("log");
                boolean pending = responseObject.getBoolean("pending");
                if (log) {
                    Toast.makeText(bookingActivity.getContext(), "You have already booked this unit", Toast.LENGTH_SHORT).show();
                }
                if (pending) {
                    Toast.makeText(bookingActivity.getContext(), "You have already reserved the allowed 3 units", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
