/*
 * Sends the unit id and user id from the payments dialog's arguments as POST form fields, with a
 * bearer token header. Volley calls getParams and getHeaders while it sends the request, so both
 * values are read at send time, not at construction.
 */
package app.ui;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

//request with unit and user id arguments
public final class ClientInfoRequest extends StringRequest {

    public final ClientPaymentsDialog fragment;


    public ClientInfoRequest(ClientPaymentsDialog fragment_, String url, ClientInfoListener listener, DialogErrorListener errorListener) {
        // Method 1 is Volley's POST, which is what makes the getParams map go out as a form body.
        super(1, url, listener, errorListener);
        fragment = fragment_;

    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("unit_id", fragment.arguments.getString("unit_id"));
        params.put("user_id", fragment.arguments.getString("user_id"));

        return params;
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // A missing token falls back to the empty default, so the header is just "Bearer ".
        params.put("Authorization", "Bearer " + ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));


        return params;
    }

}
