/*
 * POST request (Volley method 1) that sends the edited client details from EditClientDialog, with
 * a bearer token from ApiConfig's preferences. Field values are taken from the dialog's inputs
 * when Volley builds the body, so the dialog must still hold them then.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class ClientSubmitRequest extends com.android.volley.toolbox.StringRequest {
    public final EditClientDialog clientForm;


    public ClientSubmitRequest(EditClientDialog clientForm, String URL, ClientUpdateListener Listener, ErrorResponseListener ErrorListener) {
        super(1, URL, Listener, ErrorListener);
        this.clientForm = clientForm;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = ApiConfig.getPrefs(clientForm.getContext());
        // A missing token falls back to an empty string, giving 'Bearer '.
        String token = prefs.getString("token", "");
        params.put("Authorization", "Bearer " + token);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("client_name", clientForm.personalName.getText().toString());
        // The client type is the text shown in salutationSpinner, not a selected position.
        params.put("client_type", clientForm.salutationSpinner.getText().toString());
        params.put("client_email", clientForm.personalEmail.getText().toString());
        params.put("client_phone", clientForm.personalPhone.getText().toString());
        params.put("client_idno", clientForm.personalID.getText().toString());
        params.put("client_home", clientForm.personalResidence.getText().toString());
        params.put("client_pin", clientForm.personalKra.getText().toString());
        // client_id comes from the dialog's arguments rather than from an input.
        params.put("client_id", clientForm.arguments.getString("client_id"));

        return params;
    }
}
