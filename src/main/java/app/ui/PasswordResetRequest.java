/*
 * POST request that asks for a password reset for a picked phone number. Replies go to
 * PasswordResetListener and failures go to MainErrorToastListener.
 */
package app.ui;

import com.qualator.axiom.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class PasswordResetRequest extends com.android.volley.toolbox.StringRequest {
    public final MainActivity activity;
    public final String phone;

    public PasswordResetRequest(MainActivity activity, String URL, PasswordResetListener Listener, MainErrorToastListener ErrorListener, String numberPicked) {
        super(1, URL, Listener, ErrorListener);

        this.activity = activity;
        phone = numberPicked;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();

        // Unlike the other requests here, this one takes the token from the activity's secure
        // preferences rather than from ApiConfig. When the token is absent, the header is 'Bearer
        // '.
        String token = activity.getSecurePrefs().getString("token", "");
        params.put("Authorization", "Bearer " + token);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        return params;
    }
}
