/*
 * Authenticated POST whose response goes to a LeadsWithLoaderCallback and whose failures go to an
 * ErrorToastListener. The token and agent id are read from the fragment when Volley dispatches the
 * request.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.LeadsWithLoaderCallback;

/**
 * Loads the current agent's leads that carry one tag; the tag id is fixed when the request is built.
 */
public final class LeadsWithTagRequest extends StringRequest {
    public final LeadsFragment fragment;
    public final String tagId;

    public LeadsWithTagRequest(LeadsFragment fragment, String url, LeadsWithLoaderCallback listener,
                            ErrorToastListener errorListener, String tagId) {
        super(Method.POST, url, listener, errorListener);
        this.fragment = fragment;
        this.tagId = tagId;
    }

    @Override
    public final Map<String, String> getHeaders(){
        Map<String, String> headers = new HashMap<>();
        // get the saved token
        SharedPreferences prefs = ApiConfig.getPrefs(fragment.getContext());
        // The token is read on each header call, so a token saved after the request was built but
        // before dispatch is still used.
        String token = prefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String > params = new HashMap<>();
        // agentProfile must be loaded on the fragment before dispatch, or this throws a
        // NullPointerException.
        params.put("agent_id", fragment.agentProfile.agentId);
        params.put("tag_id", tagId);
        return params;
    }
}
