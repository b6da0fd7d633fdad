package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.NewLeadDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for the mobile number check; the first constructor argument goes to the superclass, and the
 * body comes from getParams() and the headers from getHeaders().
 */
public final class MobileCheckRequest extends com.android.volley.toolbox.StringRequest {
    public final NewLeadDialogFragment fragment;

    // Form parameters sent with the request
    @Override
    public final Map<String, String> getParams() {
        // The dialog's inputs are read when Volley builds the body, so whatever is typed at send
        // time is sent.
        NewLeadDialogFragment contactsUpdateDialogFragment = this.fragment;
        HashMap hashMap = new HashMap();
        // Copies each input's text into the map under the given key.
        hashMap.put("email", contactsUpdateDialogFragment.emailField.getText().toString());
        // An empty field gives an empty string here, not null, so both keys are always present.
        hashMap.put("phone", contactsUpdateDialogFragment.phoneField.getText().toString());
        return hashMap;
    }

    public MobileCheckRequest(NewLeadDialogFragment contactsUpdateDialogFragment, String str, DuplicateCheckResponseListener duplicateCheckResponseListener, ListingFormErrorListener listingFormErrorListener) {
        // Method 1 is Volley's POST, so getParams() is sent as the form body.
        super(1, str, duplicateCheckResponseListener, listingFormErrorListener);
        this.fragment = contactsUpdateDialogFragment;
    }

    // Request headers carrying the stored bearer token
    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        // Without a stored token the header is sent as the bare prefix "Bearer " and is never
        // omitted.
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPreferences(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }
}
