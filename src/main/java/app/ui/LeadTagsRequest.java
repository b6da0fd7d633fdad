/*
 * Posts the agent's staff id from the leads fragment, with a bearer token header. The response
 * goes to the tags callback and failures go to the listing error listener.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.TagsLoadCallback;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

//request with the agent id
public final class LeadTagsRequest extends StringRequest {
    public final LeadsFragment fragment;



    public LeadTagsRequest(LeadsFragment fragment_, String url_, TagsLoadCallback tagsLoadCallback, ListingErrorListener errorListener_) {
      // Method 1 is Volley's POST.
      super(1, url_, tagsLoadCallback, errorListener_);
        fragment = fragment_;

    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // agentProfile must already be set when Volley sends this, because it is read here and not
        // at construction.
        params.put("agent_id", fragment.agentProfile.staffId);

        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();

        // The token defaults to empty, which gives a bare "Bearer " header.
        params.put("Authorization", "Bearer " + ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));


        return params;
    }
}
