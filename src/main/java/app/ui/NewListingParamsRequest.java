/*
 * POSTs (Volley method 1) the new-listing form from a NewListing activity. The body is read from
 * its text fields, spinners, stored latitude and longitude and the "agent_id" extra. The token
 * saved in ApiConfig preferences goes into a Bearer Authorization header.
 * ListingSentResponseListener and NewListingErrorListener get the outcome.
 */
package app.ui;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.qualator.axiom.NewListing;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

// Posts the new listing fields together with the bearer token.
public final class NewListingParamsRequest extends com.android.volley.toolbox.StringRequest
{
    public final NewListing listing;

    public NewListingParamsRequest(
            NewListing l,
            String d,
            ListingSentResponseListener listingSentResponseListener,
            NewListingErrorListener newListingErrorListener)
    {
        super(1, d, listingSentResponseListener, newListingErrorListener);
        listing = l;
    }

    /**
     * Read when Volley builds the body, so form edits made before sending are included. Every
     * spinner must have a selection, and extras must be set.
     */
    @Override
    public final @NonNull Map<String, String> getParams()
    {
        HashMap params = new HashMap();

        params.put("title", listing.propertyNameField.getText().toString());
        params.put("type", listing.propertyTypeSpinner.getSelectedItem().toString());
        params.put("category", listing.propertyCategorySpinner.getSelectedItem().toString());
        params.put("for", listing.propertyForSpinner.getSelectedItem().toString());
        params.put("units", listing.unitTypesField.getText().toString());
        params.put("country", listing.countrySpinner.getSelectedItem().toString());
        params.put("county", listing.countyField.getText().toString());
        params.put("town", listing.townField.getText().toString());
        params.put("latitude", listing.latitude);
        params.put("longitude", listing.longitude);
        // Unlike the edit request, the agent key here is "agentID" and no listing_id is sent.
        params.put("agentID", listing.extras.getString("agent_id"));
        params.put("total", listing.totalUnitsField.getText().toString());

        return params;
    }

    @Override
    public final @NonNull Map<String, String> getHeaders()
    {
        SharedPreferences prefs = ApiConfig.getPreferences(listing.getApplicationContext());
        String token = prefs.getString("token", "");
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
