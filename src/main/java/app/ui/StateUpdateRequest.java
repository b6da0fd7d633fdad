/*
 * POST request that sends a lead's new state from the follow-up dialog. It carries the forward id,
 * the lifecycle spinner's text and the lead id, with a bearer token read through ApiConfig
 * preferences. Volley reads all of these at send time, not at construction.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpDialogFragment;

import java.util.HashMap;
import java.util.Map;

public final class StateUpdateRequest extends com.android.volley.toolbox.StringRequest {
    public final FollowUpDialogFragment form;

    public StateUpdateRequest(final FollowUpDialogFragment form, final String s, final JsonValidateListener jsonValidateListener, final FragmentErrorListener2 fragmentErrorListener2) {
        // 1 is Request.Method.POST, so the map from getParams becomes a form body.
        super(1, s, jsonValidateListener, fragmentErrorListener2);
        this.form = form;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<>();
        // The context is taken from the dialog at the moment Volley asks for headers.
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.form.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("forward_id", this.form.selectedForwardId);
        hashMap.put("state", this.form.lifecycleSpinner.getText().toString());
        hashMap.put("lead_id", this.form.leadIdArg);
        return hashMap;
    }
}
