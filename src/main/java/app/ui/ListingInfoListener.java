/*
 * Fills ListingSpecsFragment's detail views from a JSON reply whose 'info' object holds the
 * listing fields. It also stores the coordinates and title on the fragment as strings. Link
 * handling and the map button's listener are set after the try block, so they are installed even
 * when parsing fails.
 */
package app.ui;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;

import com.qualator.axiom.ListingSpecsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class ListingInfoListener implements com.android.volley.Response.Listener {
    public final ListingSpecsFragment activity;

    public ListingInfoListener(ListingSpecsFragment activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            JSONObject responseObject = new JSONObject(response);

            // Each getString throws JSONException on a missing key, which skips every assignment
            // after it.
            JSONObject jsonInfo = responseObject.getJSONObject("info");
            String jsonCountry = jsonInfo.getString("li_countrycode");
            String jsonPropertyFor = jsonInfo.getString("li_for");
            String jsonCategory = jsonInfo.getString("li_category");
            String jsonPropertyType = jsonInfo.getString("li_type");
            String jsonUnits = jsonInfo.getString("li_units");
            String jsonLandTitle = jsonInfo.getString("li_landtitle");
            String jsonTown = jsonInfo.getString("li_town");
            String jsonCounty = jsonInfo.getString("li_county");
            String jsonAddress = jsonInfo.getString("li_owner");
            String jsonLink = jsonInfo.getString("li_website");
            // The website value is parsed as HTML so anchor markup shows as link text.
            // LinkMovementMethod then makes taps on those spans open the link.
            activity.websiteLinkText.setText(Html.fromHtml(jsonLink));
            activity.websiteLinkText.setMovementMethod(LinkMovementMethod.getInstance());

            activity.addressText.setText(jsonAddress);
            activity.unitTypeText.setText(jsonUnits);
            activity.landTitleText.setText(jsonLandTitle);
            activity.townText.setText(jsonTown);
            activity.countyText.setText(jsonCounty);
            activity.countryText.setText(jsonCountry);
            activity.propertyForText.setText(jsonPropertyFor);
            activity.categoryText.setText(jsonCategory);
            activity.propertyTypeText.setText(jsonPropertyType);

            // These fields are read after the text views are filled. If 'li_latitude' is missing,
            // the code jumps to the catch with the views already set and none of the three fields
            // updated.
            activity.latitude = jsonInfo.getString("li_latitude");
            activity.longitude = jsonInfo.getString("li_longtude");
            activity.listingTitle = jsonInfo.getString("li_title");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Linkify.addLinks(activity.websiteLinkText, Linkify.ALL);
        activity.mapFab.setOnClickListener(new MapClickListener(this));
    }

}
