/*
 * POST request for the password change screen. Volley calls getParams and getHeaders when it sends
 * the request, so the agent id, both password fields and the bearer token are read at that moment,
 * not at construction.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class PasswordChangeRequest extends com.android.volley.toolbox.StringRequest {

    public final PasswordFragment fragment;

    public PasswordChangeRequest(final PasswordFragment fragment, final String s, final PasswordChangeListener passwordChangeListener, final PasswordErrorListener passwordErrorListener) {
        // 1 is Request.Method.POST, so the map from getParams becomes a form-encoded body.
        super(1, s, passwordChangeListener, passwordErrorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<>();
        final PasswordFragment fragment = this.fragment;
        hashMap.put("agent_id", fragment.agent.id);
        hashMap.put("current_password", fragment.currentPasswordField.getText().toString());
        hashMap.put("new_password", fragment.newPasswordField.getText().toString());
        return hashMap;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<>();
        // The token is read through fragment.prefs(), the same method PasswordChangeListener uses
        // to write ispasswordChanged.
        hashMap.put("Authorization", "Bearer " + this.fragment.prefs().getString("token", ""));
        return hashMap;
    }
}
