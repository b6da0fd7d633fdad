/*
 * Creates a tag for the current agent through an authenticated POST. Its form fields are read from
 * the LeadsFragment's input views when Volley dispatches it; success goes to a TagAddListener and
 * failure to a ToastErrorListener.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.android.volley.toolbox.StringRequest;

import com.qualator.axiom.LeadsFragment;

public final class TagCreateRequest extends StringRequest {
    public final LeadsFragment fragment;
    public TagCreateRequest(LeadsFragment fragment, String url, TagAddListener listener, ToastErrorListener errorListener){
        super(Method.POST,url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getHeaders(){
        Map<String, String> headers = new HashMap<>();
        // get the saved token
        SharedPreferences prefs = ApiConfig.getPrefs(fragment.getContext());
        String token = prefs.getString("token", "");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // agentProfile must be loaded on the fragment before dispatch, or reading agentId throws a
        // NullPointerException.
        params.put("agent_id", fragment.agentProfile.agentId);
        // Each value is the view's current text, so empty fields are sent as empty strings rather
        // than left out.
        params.put("tag_description", fragment.inputField.getText().toString());
        params.put("tag_name", fragment.tagSearchBox.getText().toString());
        params.put("tag_type", fragment.statusDropdown.getText().toString());
        params.put("tag_relation", fragment.sortDropdown.getText().toString());
        return params;
    }
}
