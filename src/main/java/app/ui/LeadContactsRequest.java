/*
 * Posts edited lead contact details (name, email, mobile, title) together with the lead id and
 * user id. The text values are fixed when the request is built. The ids and the bearer token are
 * read from the edit dialog when Volley calls getParams and getHeaders.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.EditLeadDialogFragment;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

//update lead name email mobile title
public final class LeadContactsRequest extends StringRequest {
    public final EditLeadDialogFragment fragment;
    public final String name, email, mobile, title;

    public LeadContactsRequest(EditLeadDialogFragment fragment_, String url, LeadContactsListener listener, SilentErrorListener errorListener, String name_, String email_, String mobile_, String title_) {
        // Method 1 is Volley's POST, so the params map is sent as form fields.
        super(1, url, listener, errorListener);
        fragment = fragment_;
        name = name_;
        email = email_;
        mobile = mobile_;
        title = title_;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The lead id comes from a field on the fragment, while the user id comes from its
        // arguments bundle.
        params.put("lead_id", fragment.leadId);
        params.put("user_id", fragment.arguments.getString("user_id"));
        params.put("name", name);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("title", title);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // If no token is stored, the header is sent as "Bearer " with nothing after it.
        params.put("Authorization", "Bearer " + ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));


        return params;
    }

}
