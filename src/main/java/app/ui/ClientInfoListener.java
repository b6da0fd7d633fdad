/*
 * Fills four text fields of a ClientPaymentsDialog from the client_info object of a Volley reply,
 * after closing the progress dialog shown for the call.
 */
package app.ui;

import com.android.volley.Response;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;


public final class ClientInfoListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final ClientPaymentsDialog fragment;

    public ClientInfoListener(final ClientPaymentsDialog fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(final Object o) {
        // The dialog is closed before parsing, so it goes away even if the reply cannot be parsed.
        this.progressDialog.dismiss();
        try {
            final JSONObject jsonObject = new JSONObject((String) o).getJSONObject("client_info");
            // If client_info carries a value key, the fields keep their old text. Otherwise a
            // missing key throws JSONException, which is only printed, possibly after some fields
            // were already set.
            if (!jsonObject.has("value")) {
                this.fragment.clientNameText.setText(jsonObject.getString("client_name"));
                this.fragment.phoneText.setText(jsonObject.getString("client_phone"));
                this.fragment.emailText.setText(jsonObject.getString("client_email"));
                this.fragment.croText.setText(jsonObject.getString("cro"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
