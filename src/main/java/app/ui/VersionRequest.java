/*
 * POST request that sends the app's version to the server for the version check, with a bearer
 * token from MainActivity's getSecurePrefs. VersionCheckListener takes the reply and
 * VersionCheckErrorListener takes a failure.
 */
package app.ui;

import com.qualator.axiom.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class VersionRequest extends com.android.volley.toolbox.StringRequest
{
    public final MainActivity activity;

    public VersionRequest(final MainActivity activity, final String s, final VersionCheckListener versionCheckListener, final VersionCheckErrorListener dismissErrorListener2) {
        // 1 is Request.Method.POST, so the map from getParams is sent as a form body.
        super(1, s, versionCheckListener, dismissErrorListener2);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + this.activity.getSecurePrefs().getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<>();
        // appVersion is read when Volley builds the body, not when the request is constructed.
        hashMap.put("version", this.activity.appVersion);
        return hashMap;
    }
}
