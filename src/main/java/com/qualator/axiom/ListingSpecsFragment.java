/*
 * Shows a listing's details. Once the view exists, it binds the detail text views and the map
 * button, and wires the specs button to open ListingSpecsActivity with the host activity's extras.
 * It then posts a ListingRequest to get_listing_info.php, with ListingInfoListener taking the
 * reply and FragmentErrorToastListener taking errors. Both listeners are given this fragment, so
 * they can reach its public views and fields.
 */
package com.qualator.axiom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.context.ApiConfig;
import app.ui.FragmentErrorToastListener;
import app.ui.ListingInfoListener;
import app.ui.ListingRequest;

public class ListingSpecsFragment extends androidx.fragment.app.Fragment implements SpecsAdapter.SpecsListener {
    /**
     * These detail text views are bound in onViewCreated and stay null until then.
     */
    public TextView propertyForText, categoryText, propertyTypeText, unitTypeText, landTitleText, countryText, townText, countyText, addressText, websiteLinkText;
    public String listingId, latitude, longitude, listingTitle;
    /**
     * A new queue is created on each onViewCreated call.
     */
    public com.android.volley.RequestQueue queue;
    public FloatingActionButton mapFab ;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        //Bind view and text items
        countryText = view.findViewById(R.id.textcountryFragmentListingDetails);
        propertyForText = view.findViewById(R.id.textpropertyForFragmentListingDetails);
        categoryText = view.findViewById(R.id.textcategoryFragmentListingDetails);
        propertyTypeText = view.findViewById(R.id.textpropertyTypeFragmentListingDetails);
        unitTypeText = view.findViewById(R.id.textunitTypeFragmentListingDetails);
        landTitleText = view.findViewById(R.id.textlandtitleNameFragmentListingDetails);
        townText = view.findViewById(R.id.textTownFragmentListingDetails);
        countyText = view.findViewById(R.id.textCountyFragmentListingDetails);
        townText = view.findViewById(R.id.textTownFragmentListingDetails);
        addressText = view.findViewById(R.id.textaddressFragmentListingDetails);
        websiteLinkText = view.findViewById(R.id.textWebsiteLinkFragmentListingDetails);
        TextView zoneName = view.findViewById(R.id.textZoneNameFragmentListingDetails);
        mapFab = view.findViewById(R.id.fabMapFragmentListingSpecs);
        // The listing's specs list opens with the extras of this listing.
        view.findViewById(R.id.btnSpecsFragmentListingSpecs).setOnClickListener(v -> startActivity(
                new Intent(getContext(), ListingSpecsActivity.class).putExtras(getActivity().getIntent())));
        // A separate request queue is created per view, built from getContext() as the context.
        queue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        // Taken from the host activity's "listingID" extra before the request below is built and
        // queued.
        listingId = getActivity().getIntent().getStringExtra("listingID");

        // The request and both of its listeners receive this fragment, so the reply is handled
        // against this fragment's views.
        ListingRequest listingInfoRequest = new ListingRequest (this, ApiConfig.BASE_URL + "get_listing_info.php",  new ListingInfoListener(this), new FragmentErrorToastListener(this));
        // Adding the request to the queue starts it; the result arrives on the listener objects,
        // not here.
        queue.add(listingInfoRequest);
    }

    @Override
    public final void onItemClick(int position) { }

    @Override
    public final void onIconClick(int position) {
        throw null;
    }


    /**
     * The layout is inflated without attaching it to the container; views are bound later in
     * onViewCreated.
     */
    @Override
    public final View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    { return inflater.inflate(R.layout.fragment_fragment__listing_specs, container, false);  }
}
