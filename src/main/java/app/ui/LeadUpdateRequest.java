/*
 * Posts a follow-up entry for a lead from a FollowUpDialogFragment. The bearer token comes from
 * shared preferences, and every form field is read from the dialog's fields and input views when
 * Volley builds the body, so edits made after construction but before dispatch are included.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

import com.qualator.axiom.FollowUpDialogFragment;
import com.qualator.axiom.LeadSubmitListener;

public final class LeadUpdateRequest extends StringRequest {
    public final FollowUpDialogFragment owner;

    public LeadUpdateRequest(FollowUpDialogFragment owner, String url, LeadSubmitListener listener,
                             NewFollowUpErrorListener errorListener){
        super(Method.POST, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // get the saved token
        SharedPreferences prefs = ApiConfig.getPrefs(owner.getContext());
        String token = prefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("lead_id", owner.leadIdArg);
        params.put("listing_id", owner.listingId);
        // staff_id comes from the dialog's host activity, so owner.activity must be set by the
        // time the body is built.
        params.put("staff_id", owner.activity.agentId);
        params.put("message", owner.notesEdit.getText().toString());
        // success is always sent as "YES"; state and attention are the texts currently shown in
        // the two dropdowns, not indexes.
        params.put("success", "YES");
        params.put("state", owner.lifecycleSpinner.getText().toString());
        params.put("attention", owner.attentionSpinner.getText().toString());
        params.put("reminder", FollowUpDialogFragment.fullNameOf(owner));
        params.put("clientName", owner.nameText.getText().toString());
        params.put("phone", owner.phone);
        return params;
    }
}
