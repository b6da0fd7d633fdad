/*
 * Shows a list of zones and, once listings are parsed, swaps it for a list of campaigns for the
 * hosting Agent_Profile activity. onViewCreated sets up both RecyclerViews and queues a Volley
 * ZonesRequest to get_zones.php, and its handlers receive this fragment and a progress dialog.
 * parseListings then reads responseJson into listings, installs a CampaignAdapter and hides the
 * zones panel. The back button set by showBackButton and a successful edit result in
 * onActivityResult both undo that swap and empty the listings. The host must be an Agent_Profile
 * and a ButtonStateListener; it is told "buttonX" when listings show and "buttonR" when zones
 * return.
 */
package com.qualator.axiom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.Campaign;
import app.ui.EditListingDialogFragment;
import app.ui.FragmentProgressErrorListener;
import app.ui.ZonesRequest;
import app.ui.SplashDelayTimer;
import app.ui.StringQuad;

public class CampaignFragment extends androidx.fragment.app.Fragment implements CampaignAdapter.CampaignClickListener, ZoneAdapter.OnZoneClickListener {

    public Bundle extras;
    /**
     * Starts as a one-element placeholder. onViewCreated replaces it with the profile's mediaSlots
     * array, and onActivityResult writes index 4, so that array needs at least five slots.
     */
    public String[] responseData = {""};
    /**
     * JSON text read by parseListings, where it must hold a "project_name" array. onActivityResult
     * overwrites it with the edited "projects" object.
     */
    public String responseJson = "";
    /**
     * Endpoint of the zones request queued in onViewCreated, built on ApiConfig.baseUrl.
     */
    public final String listingsUrl = ApiConfig.baseUrl + "get_zones.php";
    public Agent_Profile agentProfile;
    public RecyclerView campaignRecycler, zoneRecycler;
    public CampaignAdapter listingAdapter;
    public ZoneAdapter zoneAdapter;
    public ArrayList<StringQuad> zones;
    /**
     * Backs the CampaignAdapter. parseListings fills it and a return to zones empties it; its
     * current size sets the number given to the next parsed item.
     */
    public ArrayList<Campaign> listings;
    public Bundle listingArgs;
    /**
     * Host activity cast in onAttach; it receives a button state tag on each panel swap.
     */
    public ButtonStateListener  buttonStateListener;
    public LinearLayout rootLayout, zonesLayout;
    public com.android.volley.RequestQueue requestQueue;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() is non-null here because onCreateView has already returned the inflated
        // campaign_fragment layout.
        campaignRecycler = getView().findViewById(R.id.recyclerviewcampaign);
        campaignRecycler.setHasFixedSize(true);
        campaignRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        listings = new ArrayList<Campaign>();
        FloatingActionButton btn = getView().findViewById(R.id.fabCampaign);
        TextView zoneTitle = getView().findViewById(R.id.textProjectZoneTitle);
        
        aboveZonesLayout = getView().findViewById(R.id.layoutAboveListingZonr);
        zoneRecycler = getView().findViewById(R.id.recyclerviewListingZone);
        zoneRecycler.setHasFixedSize(true);
        zoneRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        zones = new ArrayList<StringQuad>();
        zonesLayout = getView().findViewById(R.id.layoutListingZones);
        rootLayout = getView().findViewById(R.id.rootlayoutCampaignFragment);
        // Throws ClassCastException unless the host is an Agent_Profile; agentId, accessLevel and
        // mediaSlots are read from it later.
        agentProfile = (Agent_Profile) getActivity();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        // responseData is replaced by the profile's own array, not copied, so writes such as
        // responseData[4] in onActivityResult also change agentProfile.mediaSlots.
        responseData = agentProfile.mediaSlots;
        extras = getArguments();

        // The same dialog is given to both the success handler and the error handler, so either
        // path can reach it.
        ProgressDialog progress = new ProgressDialog( getContext());
        progress.setMessage("Getting...");
        progress.show();
        ZonesResponseHandler res = new ZonesResponseHandler(this, progress);
        FragmentProgressErrorListener err = new FragmentProgressErrorListener(this, progress);
        ZonesRequest request = new ZonesRequest( this, listingsUrl, res, err);
        // A new DefaultRetryPolicy with timeout 0 is set as this request's policy before it is queued, so it
        // must be set before requestQueue.add is called.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        SplashDelayTimer app = new SplashDelayTimer();
        app.start();

    }


    public RelativeLayout aboveZonesLayout;
    public FloatingActionButton addButton;
    @Override
    public void onCampaignClick(int position) {
        
        // network becomes true only when an active network exists and reports itself both
        // available and connected. Otherwise a snackbar is shown and no screen opens.
        boolean network = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())) {
            network = true;
        }

        if (network) {
            // position comes from CampaignAdapter, so it indexes the same listings list the
            // adapter displays.
            Campaign classItem = listings.get(position);
            String listingID = classItem.listingId;
            
            // Listing_Info receives the listing's name, type and id, plus the agent's id and
            // access level, as extras.
            Intent i = new Intent( getContext(), Listing_Info.class);
            i.putExtra("listing_name", classItem.title);
            i.putExtra("listing_type", classItem.listingType);
            i.putExtra("listingID", listingID);
            i.putExtra("agentID", agentProfile.agentId);
            i.putExtra("accessLevel", agentProfile.accessLevel);
            startActivity(i);
        } else {
            // The snackbar is anchored to rootLayout. Its OK action runs SnackbarDismissListener,
            // whose body is empty, so the tap only dismisses the bar.
            Snackbar snackbar = Snackbar.make(rootLayout, "Make Sure You Have Internet Connection", Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", new SnackbarDismissListener());
            snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
            snackbar.show();
        }
    }

    /**
     * Sends every field of the selected campaign to the edit dialog as strings. setTargetFragment(this, 1)
     * ties the dialog's result back to this fragment with request code 1.
     */
    @Override
    public void onEditClick(int position) {
        Campaign listingitem = listings.get(position);
        EditListingDialogFragment editListingDialogFragment = new EditListingDialogFragment();
        listingArgs = new Bundle();
        listingArgs.putString("listing_id", listingitem.listingId);
        listingArgs.putString("listing_name", listingitem.title);
        listingArgs.putString("listing_type", listingitem.type);
        listingArgs.putString("listing_category", listingitem.category);
        listingArgs.putString("listing_for", listingitem.forType);
        listingArgs.putString("listing_unitTypes", listingitem.unitTypes);
        listingArgs.putString("listing_totalUnits", listingitem.totalUnits);
        listingArgs.putString("listing_Country", listingitem.countryCode);
        listingArgs.putString("listing_town", listingitem.town);
        listingArgs.putString("listing_county", listingitem.county);
        listingArgs.putString("listing_latitude", listingitem.latitude);
        listingArgs.putString("listing_longitude", listingitem.longitude);
        listingArgs.putString("agent_id", agentProfile.agentId);
        
        editListingDialogFragment.setArguments(listingArgs);
        editListingDialogFragment.setTargetFragment(this, 1);
        editListingDialogFragment.show(agentProfile.getSupportFragmentManager(), "v1");

    }

    /**
     * Handles the edit dialog's result. Any result other than RESULT_OK is ignored, and only
     * request code 1 (set in onEditClick) is processed. The "message" extra must be JSON with a
     * "projects" object; if parsing fails, the error is printed and the view stays as it was,
     * because every assignment comes after the parse.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            String message = data.getStringExtra("message");
            try {
                JSONObject root = new JSONObject(data.getStringExtra("message"));
                JSONObject jsonObject = root.getJSONObject("projects");
                // The chained assignment stores the same string in responseJson and in slot 4 of
                // the shared mediaSlots array.
                responseData[4] = responseJson = jsonObject.toString();
                // Type 4 is LayoutTransition.CHANGING; enabling it animates rootLayout's size
                // change while the panels swap.
                rootLayout.getLayoutTransition().enableTransitionType(4);
                aboveZonesLayout.setVisibility(View.GONE);
                zonesLayout.setVisibility(View.VISIBLE);
                // as going back does, the zone's listings are cleared for the next zone opened
                listings.clear();
                listingAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Fails fast when the host does not implement ButtonStateListener, replacing the cast's
        // exception with one that carries its own message.
        super.onAttach(context);
        try {
            buttonStateListener = (ButtonStateListener )getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException( "Error in retrieving data. Please try again");
        }
    }

    /**
     * Implemented by the host activity. This fragment calls setButtonState with "buttonX" after
     * listings are parsed and with "buttonR" when the back button returns to zones.
     */
    public interface ButtonStateListener {
        public void setButtonState(String id);
    }

    /**
     * Reads fragment.responseJson, which must hold a "project_name" array, builds one Campaign per
     * element and appends it to fragment.listings. Numbering continues from the current list size:
     * with two items already present, the next three are numbered "3", "4" and "5". A missing key
     * or a non-object element stops parsing; the rows read so far stay in listings and no new
     * adapter is installed. The panel swap and button state change below the catch run either way.
     */
    public static void parseListings(CampaignFragment fragment){
        try {
            JSONObject root = new JSONObject(fragment.responseJson);
            JSONArray jsonArray = root.getJSONArray("project_name");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("li_title");
                String type = jsonObject.getString("li_type");
                String category = jsonObject.getString("li_category");
                String listingID = jsonObject.getString("listing_id");
                String forType = jsonObject.getString("li_for");
                String unitTypes = jsonObject.getString("li_units");
                String totalUnits = jsonObject.getString("li_total");
                String country = jsonObject.getString("li_countrycode");
                String town = jsonObject.getString("li_town");
                String county = jsonObject.getString("li_county");
                String latitude = jsonObject.getString("li_latitude");
                String longitude = jsonObject.getString("li_longtude");
                String units_available = jsonObject.getString("total_available");
                String buyers = jsonObject.getString("total_bookings");
                String sold = jsonObject.getString("total_sold");
                String reserved =jsonObject.getString("total_blocked");
                String pending = jsonObject.getString("total_pending");
                String createdBy = jsonObject.getString("name");



                // The Campaign constructor is positional, so argument order must match its
                // parameters. accessLevel comes from the profile, not from the row.
                fragment.listings.add(new Campaign(String.valueOf(fragment.listings.size() + 1), title, type, category, listingID, forType, unitTypes, totalUnits, country, town, county, latitude, longitude, fragment.agentProfile.accessLevel, units_available, buyers, reserved, sold, createdBy, pending));
            }
            // A new adapter is built on every call, replacing any earlier adapter on
            // campaignRecycler.
            fragment.listingAdapter = new CampaignAdapter(fragment.getContext(), fragment.listings);
            fragment.campaignRecycler.setAdapter(fragment.listingAdapter);
            
            if (!fragment.listings.isEmpty()) {
                fragment.listingAdapter.listener = fragment;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hides zones and shows the listings panel. The host then gets "buttonX" whether or not
        // parsing succeeded.
        fragment.rootLayout.getLayoutTransition().enableTransitionType(4);
        fragment.zonesLayout.setVisibility(View.GONE);
        fragment.aboveZonesLayout.setVisibility(View.VISIBLE);
        fragment.buttonStateListener.setButtonState("buttonX");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.campaign_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the button reference set by showAddButton or showBackButton.
        addButton = null;
    }

    /**
     * Passing null removes the click listener from the held button and forgets the button. A
     * non-null button becomes a back arrow whose tap sends "buttonR", shows zones and empties
     * listings. That tap expects listingAdapter to exist, and parseListings is what creates it.
     */
    public void showBackButton(FloatingActionButton button) {
        if (button == null) {
            if (this.addButton != null) {
                this.addButton.setOnClickListener(null);
            }
            this.addButton = null;
        } else {
            this.addButton = button;
            this.addButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            this.addButton.show();
            this.addButton.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    buttonStateListener.setButtonState("buttonR");
                    rootLayout.getLayoutTransition().enableTransitionType(4);
                    aboveZonesLayout.setVisibility(View.GONE);
                    zonesLayout.setVisibility(View.VISIBLE);
                    listings.clear();
                    listingAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Handles null the same way as showBackButton. Otherwise the button gets the add icon, is
     * shown or hidden according to access level, and on tap opens NewListing with the agent id.
     */
    public void showAddButton(FloatingActionButton button) {
        if (button == null) {
            if (this.addButton != null) {
                this.addButton.setOnClickListener(null);
            }
            this.addButton = null;
        } else {
            this.addButton = button;
            this.addButton.setImageResource(R.drawable.ic_add_black_24dp);
            // as on the home screen's first build, agents of access level 0 or 1 get no add button
            if (agentProfile != null && (agentProfile.accessLevel.equals("0") || agentProfile.accessLevel.equals("1"))) {
                this.addButton.hide();
            } else {
                this.addButton.show();
            }
            this.addButton.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    Intent i = new Intent( getActivity(), NewListing.class);
                    i.putExtra("agent_id", agentProfile.agentId);
                    startActivity(i);

                }
            });
        }
    }
}
