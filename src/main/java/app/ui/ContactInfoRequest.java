/*
 * POSTs an edited lead's contact details with a bearer token header, reading the values from the
 * dialog fragment's fields when the request is sent. SaveResponseListener and ContactErrorListener
 * receive the outcome.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;
import com.qualator.axiom.EditLeadDialogFragment;

public final class ContactInfoRequest extends com.android.volley.toolbox.StringRequest {

    public final EditLeadDialogFragment fragment;

    public ContactInfoRequest(EditLeadDialogFragment editLeadDialogFragment, String str, SaveResponseListener saveResponseListener, ContactErrorListener contactErrorListener) {
        // Method 1 is Volley's POST.
        super(1, str, saveResponseListener, contactErrorListener);
        this.fragment = editLeadDialogFragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        // A missing token falls back to "", so the header is sent as just "Bearer ".
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    /**
     * Volley calls this when it builds the body, so the field values are taken from the dialog at
     * that moment, not when the request was constructed.
     */
    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        EditLeadDialogFragment leadDialogFragment = this.fragment;
        hashMap.put("client_name", leadDialogFragment.clientNameEdit.getText().toString());
        hashMap.put("email", leadDialogFragment.emailEdit.getText().toString().replaceAll("\\s", ""));
        hashMap.put("phone", leadDialogFragment.phoneEdit.getText().toString());
        hashMap.put("message", leadDialogFragment.messageEdit.getText().toString());
        // project_id is always the literal "0"; words comes from the fragment's argument bundle.
        hashMap.put("project_id", "0");
        hashMap.put("location_spec", leadDialogFragment.locationEdit.getText().toString());
        hashMap.put("budget_spec", leadDialogFragment.budgetEdit.getText().toString());
        hashMap.put("agent_id", leadDialogFragment.agentProfile.userId);
        hashMap.put("lead_id", leadDialogFragment.leadId);
        hashMap.put("words", leadDialogFragment.arguments.getString("words"));
        return hashMap;
    }
}
