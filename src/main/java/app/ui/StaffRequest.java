/*
 * POST request that loads follow-up data for one staff member into FollowUpFragment, sending
 * staff_id with a bearer token. Replies go to FollowUpLoadCallback, and failures go to
 * ActivityErrorToastListener, which also dismisses the fragment's loading dialog.
 */
package app.ui;

import android.content.SharedPreferences;

import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.FollowUpLoadCallback;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class StaffRequest extends com.android.volley.toolbox.StringRequest {
    public final FollowUpFragment staffActivity;


    public StaffRequest(FollowUpFragment staffActivity, String URL, FollowUpLoadCallback Listener, ActivityErrorToastListener ErrorListener) {
        super(1, URL, Listener, ErrorListener);
        this.staffActivity = staffActivity;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = ApiConfig.getPrefs(staffActivity.getContext());
        // The token is read from ApiConfig's preferences when the request is sent; if it is
        // absent, the header is 'Bearer '.
        String token = prefs.getString("token", "");
        params.put("Authorization", "Bearer " + token);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // staffId is read through agentProfile when the body is built, so that profile must be set
        // by then.
        params.put("staff_id", staffActivity.agentProfile.staffId);
        return params;
    }

}
