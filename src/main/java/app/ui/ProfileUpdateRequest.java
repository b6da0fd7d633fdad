/*
 * Posts a client profile update with the client id, the contact fields and two flag strings given
 * at construction, plus the user id from the client fragment's arguments. A bearer token header is
 * added from stored preferences. DuplicateCheckListener receives the response and
 * ProgressMessageErrorListener receives failures.
 */
package app.ui;

import app.context.ApiConfig;
import com.qualator.axiom.NewClientFragment;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

//update client name email mobile title
public final class ProfileUpdateRequest extends StringRequest {
    public final NewClientFragment fragment;
    public final String clientId, name, email, mobile, title, receiveComm, signDoc;

    public ProfileUpdateRequest(NewClientFragment fragment_, String url, DuplicateCheckListener listener, ProgressMessageErrorListener errorListener, String clientId_, String name_, String email_, String mobile_, String title_, String receiveComm_, String signDoc_) {
        // Method 1 is Volley's POST, so these values go out as form fields.
        super(1, url, listener, errorListener);
        fragment = fragment_;
        clientId = clientId_;
        name = name_;
        email = email_;
        mobile = mobile_;
        title = title_;
        receiveComm = receiveComm_;
        signDoc = signDoc_;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Unlike the user id, the client id is passed in by the caller rather than read from the
        // fragment.
        params.put("client_id", clientId);
        params.put("user_id", fragment.arguments.getString("user_id"));
        params.put("name", name);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("title", title);
        // receiveComm and signDoc are sent exactly as the caller gave them; this class does not
        // check their values.
        params.put("receiveComm", receiveComm);
        params.put("signDoc", signDoc);


        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // A missing token falls back to the empty default, so the header becomes "Bearer ".
        params.put("Authorization", "Bearer " + ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));


        return params;
    }

}
