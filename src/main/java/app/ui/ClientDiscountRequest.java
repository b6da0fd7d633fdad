/*
 * Builds the POST request that sets a discount for one or more clients from the existing-client
 * screen. Volley reads the form values from the fragment's arguments and discount input when it
 * calls getParams, not when the request is built. The bearer token is likewise read from
 * preferences in getHeaders.
 */
package app.ui;

import app.context.ApiConfig;

import com.qualator.axiom.ClientNameCallback;
import com.qualator.axiom.ExistingClientFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class ClientDiscountRequest extends com.android.volley.toolbox.StringRequest {
    public final String[] clientIds;

    public final ExistingClientFragment form;

    public ClientDiscountRequest(final ExistingClientFragment form, final String s, final ClientNameCallback clientNameCallback, final ClientDiscountErrorListener errorToastListener3, final String[] clientIds) {
        // 1 is Request.Method.POST, so the map from getParams is sent as a form-encoded body.
        super(1, s, clientNameCallback, errorToastListener3);
        this.form = form;
        this.clientIds = clientIds;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", this.form.arguments.getString("user_id"));
        final JSONArray jsonArray = new JSONArray();
        // All ids go into one JSON array string in client_id. For example, ids 12 and 15 give
        // ["12","15"], and an empty array gives [].
        for (int i = 0; i < this.clientIds.length; ++i) {
            jsonArray.put(this.clientIds[i]);
        }
        hashMap.put("client_id", jsonArray.toString());
        hashMap.put("unit_id", this.form.arguments.getString("unit_id"));
        hashMap.put("project_id", this.form.arguments.getString("project_id"));
        hashMap.put("discount_amount", this.form.discountInput.getText().toString());
        return hashMap;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<>();
        // If no token is stored, the header is "Bearer " with nothing after it.
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.form.getContext()).getString("token", ""));
        return hashMap;
    }
}
