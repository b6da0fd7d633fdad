/*
 * Sends the agent id with a fixed project_id through Volley, with failures reported by
 * SessionRemovalErrorListener.
 */
package app.ui;

import com.qualator.axiom.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request that removes the agent's session, signed with the token from the activity's preferences.
 */
public final class SessionRemovalRequest extends com.android.volley.toolbox.StringRequest {

    public final MainActivity activity;

    public SessionRemovalRequest(MainActivity mainActivity, String str, StringResponseListener stringResponseListener, SessionRemovalErrorListener errorToastListener2) {
        super(1,str,stringResponseListener,errorToastListener2);
        activity = mainActivity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        // The token is read through the activity's getSecurePrefs rather than ApiConfig; a missing
        // token gives "Bearer ".
        hashMap.put("Authorization", "Bearer " + activity.getSecurePrefs().getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();

        int state = MainActivity.DEFAULT_VALUE;

        // project_id is the four-letter string "null", not an absent value.
        hashMap.put("project_id", "null");
        hashMap.put("agent_id", this.activity.agentId);
        return hashMap;
    }
}
