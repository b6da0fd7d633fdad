/*
 * Builds a form POST that sends the agent id held by the notification job service. A bearer token
 * is read through the service's application context. Method code 1 is POST, so the agent id
 * travels as a form field.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.NotificationJobService;

import java.util.HashMap;
import java.util.Map;

public final class NotificationRequest extends com.android.volley.toolbox.StringRequest {
    public final NotificationJobService service;

    public NotificationRequest(NotificationJobService service, String url, ApprovalNotificationListener responseListener, NoOpErrorListener2 errorListener) {
        super(1, url, responseListener, errorListener);
        this.service = service;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("agent_id", service.agentId);
        return params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The service's application context opens the same preferences the fragment-based requests
        // read the token from.
        SharedPreferences prefs = ApiConfig.getPrefs(service.getApplicationContext());
        String token = prefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
