/*
 * Shows the specs of one listing in a RecyclerView and lets the user view, edit and move on from
 * them. onCreate reads the listing id, name, agent id and type from the intent, shows a progress
 * dialog, and posts a ListingSpecsRequest whose handlers get this activity. Tapping an item shows
 * its detail text in a SpecsDetailsDialogFragment. Tapping its icon opens SpecEditDialog with all
 * of the spec's fields, and when that dialog is dismissed the list is cleared and requested again.
 * The floating button passes the listing on to PriceAndTextActivity.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.context.ApiConfig;
import app.ui.ListingSpec;
import app.ui.ListingSpecsRequest;
import app.ui.SpecsDetailsDialogFragment;
import app.ui.SpecsErrorListener;

import java.util.ArrayList;

public class ListingSpecsActivity extends androidx.appcompat.app.AppCompatActivity implements SpecsAdapter.SpecsListener, SpecEditDialog.SpecDialogListener {

    ArrayList<ListingSpec> specs;
    TextView projectTitle;
    public ProgressDialog progressDialog;
    com.android.volley.RequestQueue requestQueue;
    RecyclerView recyclerView;
    SpecsAdapter adapter;
    public String listingId, agentId, projectNumber, projectBrief, propertyType;

    /**
     * Set once per instance, so the first load and every reload after an edit post to this same
     * endpoint.
     */
    private final String specsUrl = ApiConfig.BASE_URL + "getListingSpecs.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_specs);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewlistingspecs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        specs = new ArrayList<>();

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        Intent intent = getIntent();
        // getStringExtra yields null rather than throwing when the intent has no extras.
        listingId = intent.getStringExtra("listingID");

        projectTitle = findViewById(R.id.text_activityListing_ProjectTitle);
        FloatingActionButton nextFab = findViewById(R.id.fabListingSpecsNext);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setTitle("Loading Information");
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Unlike getStringExtra above, getExtras() returns null for an intent without extras, and
        // the next line would then throw.
        Bundle extras = getIntent().getExtras();
        projectTitle.setText(extras.getString("listing_name"));
        agentId = extras.getString("agentID");
        propertyType = extras.getString("listing_type");



        // Volley runs the request off the main thread and delivers the reply or error to these
        // handlers on the main thread.
        ListingSpecsRequest listingSpecsRequest = new ListingSpecsRequest(this,specsUrl,new ListingSpecsResponseHandler(this),new SpecsErrorListener(this));
        requestQueue.add(listingSpecsRequest);

    }

    /**
     * Starts Agent_Profile as a new activity instead of finishing this one, so this screen stays
     * on the back stack.
     */
    public void backImageClicked(View view) {
        Intent intent = new Intent(getApplicationContext(), Agent_Profile.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes specs and must be below specs.size(), or get() throws
        // IndexOutOfBoundsException. Only the detail text goes to the dialog, under the key
        // "message".
        ListingSpec item = specs.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("message", item.specsDetail);

        SpecsDetailsDialogFragment overviewDialog = new SpecsDetailsDialogFragment();
        overviewDialog.setArguments(bundle);
        overviewDialog.show(getSupportFragmentManager(), "specs details");
    }

    /**
     * projectBrief and projectNumber are never assigned in this class, so they are passed on as
     * null; propertyType is the listing's type.
     */
    public void floatingButtonClicked(View view) {
        Intent intent = new Intent(getApplicationContext(), PriceAndTextActivity.class);
        // These keys are snake_case (listing_id, agent_id), while onCreate read listingID and
        // agentID, so the receiving activity must read these names.
        intent.putExtra("listing_id",listingId);
        intent.putExtra("agent_id",agentId);
        intent.putExtra("project_brief",projectBrief);
        intent.putExtra("project_number",projectNumber);
        intent.putExtra("propertyType",propertyType);
        startActivity(intent);
    }

    @Override
    public void onIconClick(int position) {
        // The same index rule as onItemClick applies. The edit dialog gets every field of the spec
        // plus the listing and agent ids.
        ListingSpec item = specs.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("specs_id",item.specsId);
        bundle.putString("specs_type",item.specsType);
        bundle.putString("specs_brief",item.specsBrief);
        bundle.putString("specs_detail",item.specsDetail);
        bundle.putString("specs_number",item.specsNumber);
        bundle.putString("listing_id",listingId);
        bundle.putString("agent_id",agentId);

        SpecEditDialog specEditDialog = new SpecEditDialog();
        specEditDialog.setArguments(bundle);
        specEditDialog.show(getSupportFragmentManager(),"specs edit");
    }



    /** A spec was updated or deleted in SpecEditDialog: the list loads again. */
    @Override
    public void onDialogDismissed() {
        // specs is emptied before the new request, so it holds nothing until the reply arrives.
        // The request gets fresh handler and error-listener instances each time.
        specs.clear();
        requestQueue.add(new ListingSpecsRequest(this, specsUrl, new ListingSpecsResponseHandler(this), new SpecsErrorListener(this)));
    }
}
