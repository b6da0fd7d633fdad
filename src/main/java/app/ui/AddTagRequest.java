/*
 * Builds a form POST that creates a tag. Most field values are read from the leads fragment's
 * inputs when Volley builds the body. The related-tag name, description and tag id are fixed when
 * the request is created. Each request carries a bearer token read from the app's preferences.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.LeadsFragment;

import java.util.HashMap;
import java.util.Map;

public final class AddTagRequest extends com.android.volley.toolbox.StringRequest {
    public final LeadsFragment fragment;
    public final String relatedTagName;
    public final String relatedTagDescription;
    public final String tagId;

    public AddTagRequest(LeadsFragment fragment, String url, ParseResponseListener responseListener, LeadsFragmentErrorListener errorListener, String relatedTagName, String relatedTagDescription, String tagId) {
        // Method code 1 is Volley's POST, so the map from getParams becomes the form-encoded body.
        super(1, url, responseListener, errorListener);
        this.fragment = fragment;
        this.relatedTagName = relatedTagName;
        this.relatedTagDescription = relatedTagDescription;
        this.tagId = tagId;
    }

    @Override
    public final Map<String, String> getParams() {
        // The fragment's views are read when Volley builds the body, not when the request is
        // created, so edits made in between are sent.
        Map<String, String> params = new HashMap<>();
        params.put("agent_id", fragment.agentProfile.agentId);
        params.put("tag_description", fragment.inputField.getText().toString());
        params.put("tag_name", fragment.tagSearchBox.getText().toString());
        params.put("tag_type", fragment.statusDropdown.getText().toString());
        params.put("tag_relation", fragment.sortDropdown.getText().toString());
        params.put("related_tagname", relatedTagName);
        params.put("relatedtagdescription", relatedTagDescription);
        params.put("tag_id", tagId);
        return params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        SharedPreferences mSecurePrefs = ApiConfig.getPrefs(fragment.getContext());
        // If no token is stored, the lookup falls back to an empty token after the Bearer prefix.
        String token = mSecurePrefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
