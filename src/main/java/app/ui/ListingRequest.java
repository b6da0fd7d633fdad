/*
 * POST request that asks for one listing's details for ListingSpecsFragment. Replies go to
 * ListingInfoListener and failures go to FragmentErrorToastListener.
 */
package app.ui;

import android.content.SharedPreferences;

import com.qualator.axiom.ListingSpecsFragment;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class ListingRequest extends com.android.volley.toolbox.StringRequest {
    public final ListingSpecsFragment listingActivity;


    public ListingRequest(ListingSpecsFragment listingActivity, String URL, ListingInfoListener Listener, FragmentErrorToastListener ErrorListener) {
        super(1, URL, Listener, ErrorListener);
        this.listingActivity = listingActivity;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = ApiConfig.getPrefs(listingActivity.getContext());
        // The token comes from ApiConfig's preferences when the request is sent; when it is
        // absent, the header is 'Bearer '.
        String token = prefs.getString("token", "");
        params.put("Authorization", "Bearer " + token);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // listing_id is read from the fragment when Volley builds the body, so it must be set
        // before the request is queued.
        params.put("listing_id", listingActivity.listingId);
        return params;
    }

}
