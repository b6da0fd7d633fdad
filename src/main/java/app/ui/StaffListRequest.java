/*
 * Builds the authenticated POST that FollowUpFragment sends with its agent id and a limit, with
 * the reply going to FollowupsLoadListener and errors to ActivityErrorListener.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpFragment;

import com.android.volley.toolbox.StringRequest;

public final class StaffListRequest extends StringRequest {
    public final FollowUpFragment fragment;

    public StaffListRequest(final FollowUpFragment fragment, final String s, final FollowupsLoadListener followupsLoadListener, final ActivityErrorListener activityErrorListener) {
        super(1, s, followupsLoadListener, activityErrorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // staff_id carries the agent id from agentProfile, which must be set before the request is
        // sent.
        hashMap.put("staff_id", this.fragment.agentProfile.agentId);
        // The limit is the static FollowUpFragment.requestCode written as a decimal string, so
        // every instance sends whatever that field holds at send time.
        hashMap.put("limit", String.valueOf(FollowUpFragment.requestCode));
        return hashMap;
    }
}
