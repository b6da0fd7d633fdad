/*
 * Volley string request that POSTs the edit-listing form of an EditListingDialogFragment. The body
 * is built from the fragment's argument bundle, text fields, spinner selections and stored
 * coordinates. The Authorization header carries the token saved in ApiConfig preferences, and
 * UpdateSuccessListener and UpdateErrorListener receive the outcome.
 */
package app.ui;

import androidx.annotation.NonNull;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

// Posts the edited listing fields together with the bearer token.
public final class ListingParamsRequest extends com.android.volley.toolbox.StringRequest
{
    public final EditListingDialogFragment form;

    public ListingParamsRequest(
            EditListingDialogFragment f,
            String d,
            UpdateSuccessListener updateSuccessListener,
            UpdateErrorListener updateErrorListener)
    {
        // Method 1 is Volley's POST, so getParams below is form-encoded into the body.
        super(1, d, updateSuccessListener, updateErrorListener);
        form = f;
    }

    /**
     * Volley calls this when it builds the body, so values are read at send time, not when the
     * request is constructed. Each spinner needs a selected item, since toString is called on it.
     */
    @Override
    public final @NonNull Map<String, String> getParams()
    {
        HashMap params = new HashMap();

        params.put("listing_id", form.listingArgs.getString("listing_id"));
        params.put("agent_id", form.listingArgs.getString("agent_id"));
        params.put("title", form.titleField.getText().toString());
        params.put("type", form.typeSpinner.getSelectedItem().toString());
        params.put("category", form.categorySpinner.getSelectedItem().toString());
        params.put("for", form.forSpinner.getSelectedItem().toString());
        params.put("units", form.unitTypesField.getText().toString());
        params.put("country", form.countrySpinner.getSelectedItem().toString());
        params.put("county", form.countyField.getText().toString());
        params.put("town", form.townField.getText().toString());
        params.put("latitude", form.latitude);
        params.put("longitude", form.longitude);
        params.put("total", form.totalUnitsField.getText().toString());

        return params;
    }

    @Override
    public final @NonNull Map<String, String> getHeaders()
    {
        android.content.SharedPreferences prefs = ApiConfig.getPreferences(form.getContext());
        String token = prefs.getString("token", "");
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
