/*
 * Volley POST (method code 1) that sends a SpecEditDialog's edited specification. The ids come
 * from the dialog's arguments, and the type, name, detail and number come from its views, read
 * when Volley asks for the body. Success goes to an UpdateCallback and failure to a
 * SpecEditErrorListener, and a bearer token from preferences authorizes the call.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.SpecEditDialog;
import com.qualator.axiom.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

public final class SpecsUpdateRequest extends com.android.volley.toolbox.StringRequest {
    public final SpecEditDialog fragment;

    // Form parameters sent with the request
    @Override
    public final Map<String, String> getParams() {
        SpecEditDialog specsfragment = this.fragment;
        HashMap hashMap = new HashMap();
        // Argument values are read at send time; Bundle.getString gives null for an absent
        // listing_id, specs_id or agent_id key.
        hashMap.put("listing_id", specsfragment.arguments.getString("listing_id"));
        // specs_type is taken from the dialog's titleView text, not from an input field.
        hashMap.put("specs_type", specsfragment.titleView.getText().toString());
        hashMap.put("specs_name", specsfragment.briefInput.getText().toString());
        hashMap.put("specs_detail", specsfragment.detailsInput.getText().toString());
        hashMap.put("specs_number", specsfragment.numberInput.getText().toString());
        hashMap.put("specs_id", specsfragment.arguments.getString("specs_id"));
        hashMap.put("agent_id", specsfragment.arguments.getString("agent_id"));
        return hashMap;
    }

    public SpecsUpdateRequest(SpecEditDialog specsfragment, String str, UpdateCallback updateCallback, SpecEditErrorListener fragmentErrorListener) {
        super(1, str, updateCallback, fragmentErrorListener);
        this.fragment = specsfragment;
    }

    // Request headers carrying the stored bearer token
    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }
}
