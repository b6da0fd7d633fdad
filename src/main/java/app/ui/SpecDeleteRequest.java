/*
 * Builds the authenticated POST that SpecEditDialog sends for the spec it shows, with
 * DeleteCallback receiving the reply and SpecDeleteErrorListener receiving failures. The body
 * mixes ids from the dialog's arguments with the current text of its title and three inputs, all
 * read when Volley builds the request.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.qualator.axiom.DeleteCallback;
import com.qualator.axiom.SpecEditDialog;

import com.android.volley.toolbox.StringRequest;

public final class SpecDeleteRequest extends StringRequest {
    public final SpecEditDialog fragment;

    public SpecDeleteRequest(final SpecEditDialog fragment, final String s, final DeleteCallback deleteCallback, final SpecDeleteErrorListener deletionError) {
        super(1, s, deleteCallback, deletionError);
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
        hashMap.put("listing_id", this.fragment.arguments.getString("listing_id"));
        // specs_type comes from titleView's displayed text, so it matches whatever title the
        // dialog shows at send time.
        hashMap.put("specs_type", this.fragment.titleView.getText().toString());
        hashMap.put("specs_name", this.fragment.briefInput.getText().toString());
        hashMap.put("specs_detail", this.fragment.detailsInput.getText().toString());
        hashMap.put("specs_number", this.fragment.numberInput.getText().toString());
        // specs_id and agent_id come from the arguments bundle, so they stay the values the dialog
        // was opened with even if the inputs are edited.
        hashMap.put("specs_id", this.fragment.arguments.getString("specs_id"));
        hashMap.put("agent_id", this.fragment.arguments.getString("agent_id"));
        return hashMap;
    }
}
