/*
 * Posts the email form of EmailActivity through Volley. The subject, message, address and phone
 * are read from its fields when Volley builds the body, and each request carries a bearer token
 * from stored preferences.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.EmailActivity;

import java.util.HashMap;
import java.util.Map;

public final class EmailRequest extends com.android.volley.toolbox.StringRequest {

    public final EmailActivity activity;

    public EmailRequest(EmailActivity activity,
                 String url,
                 EmailSuccessListener listener,
                 EmailErrorListener errorListener) {
        // Method code 1 is POST in Volley, so the four fields are sent form-encoded.
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "Bearer " + ApiConfig
                .getPreferences(activity.getApplicationContext())
                .getString("token", ""));
        return headerParams;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // The fields are read when getParams is called, not when the request is constructed, so
        // the text sent is whatever the fields hold at that moment.
        params.put("subject", activity.subjectField.getText().toString());
        params.put("message", activity.messageField.getText().toString());
        params.put("address", activity.senderAddressField.getText().toString());
        params.put("phone", activity.phoneField.getText().toString());

        return params;
    }
}
