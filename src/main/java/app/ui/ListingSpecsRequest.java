/*
 * Sends a POST with a listing id as form data and a bearer token header. The string reply goes to
 * ListingSpecsResponseHandler and failures go to SpecsErrorListener.
 */
package app.ui;

import android.content.SharedPreferences;

import app.context.ApiConfig;

import com.qualator.axiom.ListingSpecsActivity;
import com.qualator.axiom.ListingSpecsResponseHandler;

import java.util.HashMap;
import java.util.Map;

public final class ListingSpecsRequest extends com.android.volley.toolbox.StringRequest {

    public final ListingSpecsActivity activity;

    public ListingSpecsRequest(final ListingSpecsActivity activityl,
                               final String url,
                               final ListingSpecsResponseHandler callback,
                               final SpecsErrorListener errorListener){
        // 1 is the POST method
        super(1, url, callback, errorListener);
        this.activity = activityl;
    }

    @Override
    public final Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();

        // Volley form-encodes this map into the POST body, so the server receives a single
        // listing_id field.
        params.put("listing_id", this.activity.listingId);

        return params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();

        String prefName = "token";

        // The token is read from preferences when the request is sent, so a token saved after the
        // request object was built is still used.
        final SharedPreferences prefs = ApiConfig.getPrefs(activity.getApplicationContext());

        final String token = "Bearer "+prefs.getString(prefName, "");

        headers.put("Authorization", token);

        return headers;
    }
}
