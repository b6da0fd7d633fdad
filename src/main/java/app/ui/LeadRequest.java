/*
 * Builds the authenticated POST that LeadAnalysisDialog sends with its lead and listing ids, with
 * replies going to AnalysisResponseListener and errors to NoOpErrorListener6.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

public final class LeadRequest extends StringRequest {
    public final LeadAnalysisDialog fragment;

    public LeadRequest(final LeadAnalysisDialog fragment, final String s, final AnalysisResponseListener analysisResponseListener, final NoOpErrorListener6 analysisErrorListener) {
        super(1, s, analysisResponseListener, analysisErrorListener);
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
        // Both ids are read from the dialog only when Volley builds the body, so they must be set
        // before the request is sent.
        hashMap.put("lead_id", this.fragment.leadId);
        hashMap.put("listing_id", this.fragment.listingId);
        return hashMap;
    }
}
