/*
 * POSTs a staff id and a lead id with bearer-token authorization for the follow-up dialog. The
 * reply goes to FollowUpFilterListener and failures to NetworkErrorListener.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;
import com.qualator.axiom.FollowUpDialogFragment;
import com.qualator.axiom.FollowUpFilterListener;

public final class LeadInfoRequest extends com.android.volley.toolbox.StringRequest {

    public final FollowUpDialogFragment fragment;

    public LeadInfoRequest(FollowUpDialogFragment followUpDialogFragment, String str, FollowUpFilterListener followUpFilterListener, NetworkErrorListener networkErrorListener) {
        super(1, str, followUpFilterListener, networkErrorListener);
        fragment = followUpDialogFragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        // Both values are read from the fragment when Volley builds the body, so they must be set
        // before the request runs.
        hashMap.put("staff_id", fragment.activity.userId);
        hashMap.put("lead_id", fragment.leadIdArg);
        return hashMap;
    }
}
