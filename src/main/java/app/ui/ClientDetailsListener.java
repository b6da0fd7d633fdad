/*
 * Handles the client-details reply for EditClientDialog. It dismisses the progress dialog, copies
 * the client's name, email, phone, ID number, PIN and home from a JSON object into the dialog's
 * fields, and picks the salutation text from the client_salute code.
 */
package app.ui;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientDetailsListener implements com.android.volley.Response.Listener {
    public final EditClientDialog owner;
    public final ProgressDialog progressDialog;
    public ClientDetailsListener(EditClientDialog o, ProgressDialog p) {
        owner = o;
        progressDialog = p;
    }

    @Override
    public void onResponse(Object response) {

        String jsonResponse = (String) response;
        // The dialog is dismissed before parsing, so it closes even when the reply cannot be
        // parsed.
        progressDialog.dismiss();

        // getString throws on a missing key, so fields set before that key keep the new values and
        // the later ones keep their old text.
        try {
            JSONObject clientObject = new JSONObject(jsonResponse);

            owner.personalName.setText(clientObject.getString("client_name"));
            owner.personalEmail.setText(clientObject.getString("client_email"));
            owner.personalPhone.setText(clientObject.getString("client_phone"));
            owner.personalID.setText(clientObject.getString("client_idno"));
            owner.personalKra.setText(clientObject.getString("client_pin"));
            owner.personalResidence.setText(clientObject.getString("client_home"));
            // clientType keeps the raw code even when it matches neither case below.
            owner.clientType = clientObject.getString("client_salute");
            // The match ignores case, so "IND" and "ind" both give "Individual". Any other code
            // leaves the spinner text unchanged. Passing false to setText stops the dropdown from
            // filtering and popping open.
            if (owner.clientType.toLowerCase().equals("ind")) {
                owner.salutationSpinner.setText("Individual", false);
            } else if (owner.clientType.toLowerCase().equals("co")) {
                owner.salutationSpinner.setText("Company", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
