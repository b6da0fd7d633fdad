/*
 * Drives an agent's leads screen: it builds recycler views for campaigns, lead states, tags and
 * leads, fills the campaign list from JSON held by the host activity, and fetches lead states over
 * HTTP. Clicking a campaign shows a shared progress dialog, tells the host activity "buttonR",
 * then POSTs to getNewLeads.php and keeps only leads whose in_type matches that campaign's type.
 * Each response clears and refills the shared lists (leads, stateLeads, searchLeads,
 * filterResults) and builds a new LeadsAdapter over them. The flags isLeadsView, isStatesView and
 * isTagsView decide which panel the back FAB restores. onViewCreated must run before any request,
 * because it creates requestQueue, the lists and the adapters that every callback uses.
 */
package com.qualator.axiom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AddTagRequest;
import app.ui.Campaign;
import app.ui.CampaignErrorListener;
import app.ui.AgentCampaignsRequest;
import app.ui.DialogActionClickListener;
import app.ui.FilterSortClickListener;
import app.ui.ReloadLeadsClickListener;
import app.ui.ItemDiffCallback;
import app.ui.KeyValuePair;
import app.ui.LeadItem;
import app.ui.LeadsFragmentErrorListener;
import app.ui.MenuClickListener;
import app.ui.ParseResponseListener;
import app.ui.RefreshListener;
import app.ui.SearchTextWatcher;
import app.ui.ShowCampaignsPanelListener;
import app.ui.ShowStatesPanelListener;
import app.ui.SortToggleClickListener;
import app.ui.StringTriple;
import app.ui.TagsClickListener;
import app.context.ApiConfig;

/**
 * Acts as the listener for its adapters and dialogs. The adapters get a reference back to this
 * fragment only when their lists are non-empty, so clicks on an empty list reach no handler.
 */
public class LeadsFragment extends Fragment implements LeadsAdapter.LeadsClickListener,
        CampaignAdapter.CampaignClickListener, NewLeadDialogFragment.LeadDialogListener, ListingLeadAdapter.OnListingClickListener,
        FollowUpDialogFragment.LeadSelectionListener, EditLeadDialogFragment.Callbacks, LeadStateAdapter.LeadStateClickListener,
        LeadTagAdapter.LeadTagListener{


    /**
     * The back FAB checks these flags in the order leads, states, tags, so the first true one
     * wins. If all three are false, the back click returns without resetting isFiltering or
     * isRetrieving.
     */
    public Boolean isLeadsView = false, isStatesView = true, isTagsView = false;

    /**
     * Holds a single placeholder until onViewCreated replaces it with the host activity's
     * mediaSlots. Index 0 must be a JSON object with an "agent_campaigns" array; a null at index 0
     * skips campaign parsing completely.
     */
    public String[] profileData = {""};
    /**
     * The host activity, cast in onViewCreated. Every request body takes its agentId, and the
     * new-lead dialog is shown through its fragment manager.
     */
    public Agent_Profile agentProfile;

    public View rootView;

    /**
     * Filled from the profile JSON in onViewCreated. The broadcast receiver clears it before it
     * asks fetchCampaigns to reload.
     */
    public ArrayList<Campaign> campaigns;
    public Campaign selectedCampaign;
    /**
     * leads backs leadsAdapter in leadsRecycler. stateLeads receives a separate copy of each lead
     * in loadLeadsForCampaign. searchLeads holds the filter results shown in filterRecycler. Each
     * of these is cleared at the start of the response that refills it.
     */
    public ArrayList<LeadItem> leads, stateLeads, searchLeads;
    public ArrayList<StringTriple> leadTags;
    /**
     * Each pair is (cycle_name, leads) from get_lead_states.php, shown by stateAdapter.
     */
    public ArrayList<KeyValuePair> states;
    public ArrayList<LeadItem> searchResults;
    public ArrayList<LeadItem> filterResults;
    /**
     * Replaced by a new instance in several responses, so any other object that kept an older
     * instance no longer sees updates.
     */
    public LeadsAdapter leadsAdapter;
    public ListingLeadAdapter campaignAdapter;
    public LeadStateAdapter stateAdapter;
    public LeadTagAdapter tagsAdapter;
    /**
     * leadType is copied from the clicked campaign's campaignType and later filters the leads in
     * onActivityResult. leadsJson stays "false" until the first leads response stores its raw
     * body.
     */
    public String leadType, leadsJson = "false";
    /**
     * Static pointer set to the fragment whose view was created most recently; it lives beyond the
     * fragment's lifecycle.
     */
    public static LeadsFragment current;
    public FloatingActionButton backButton;
    public LinearLayout listingLayout, leadsLayout, tagInputLayout, tagListLayout;

    public ImageView filterButton;
    public EditText leadSearchField, campaignSearchField;
    public TextView resultsText, analysisTitle, listingName, campaignCountText;
    /**
     * Created in onViewCreated. Every request here goes through it, so calling loadLeadStates,
     * loadLeadsForCampaign, showFilteredLeads or fetchCampaigns before that throws a
     * NullPointerException.
     */
    public com.android.volley.RequestQueue requestQueue;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds either field positions (1 to 44) or group ids that are multiples of 100;
     * addLeadTagRelations rewrites it in place. It is not created in this class, so it must be set
     * before that method runs.
     */
    public ArrayList<Integer> selectedFilters;
    /**
     * addLeadTagRelations appends the view id of every tag field it reads, so the list grows with
     * each call unless it is cleared elsewhere.
     */
    public ArrayList tagIds;
    public EditText leadSearchBox, campaignSearchBox;
    public RecyclerView filterRecycler, leadsRecycler, campaignChooser, leadStatesRecycler, leadTagsRecycler;
    public FloatingActionButton mainFab;
    public ExtendedFloatingActionButton addTagFab, addLeadFab;
    public EditText inputField, extraInputField;
    /** The tag name field of the add-tag dialog; filterLayout is its relation rows. */
    public EditText tagSearchBox;
    public LinearLayout filterLayout;
    /**
     * Shared by onCampaignClick, which shows it, and by the leads and filter responses and their
     * error paths, which dismiss it.
     */
    public ProgressDialog progressDialog;
    public Bundle savedBundle;
    public AutoCompleteTextView statusDropdown, sortDropdown;

    /**
     * The host activity must implement this, because onAttach casts it. This fragment sends
     * "buttonR" when a campaign is clicked and "buttonA" when the back FAB restores a panel.
     */
    public interface ButtonActionListener{
        void onButtonAction(String button);
    }

    public ButtonActionListener actionListener;

    /**
     * The number of dynamic tag fields that addLeadTagRelations walks, using view ids 1 through
     * leadCount. It should be even, because requests are sent only at the second field of each
     * pair.
     */
    public int leadCount = 0;
    public int maxLeads = 100;

    public HorizontalScrollView chipScrollView;
    public MaterialButton filterOptionsButton;
    public RelativeLayout listingTitleLayout, statesPanel, tagsPanel;

    /**
     * eventReceiver is final, so it must be assigned here. Building it at construction means the
     * same instance is there for registration in onViewCreated and for unregistration in
     * onDestroy.
     */
    public LeadsFragment() {

        // The receiver listens for the "custom-event-name" action, which is registered at the end of
        // onViewCreated. On each message it clears campaigns and starts a new fetch. campaignAdapter
        // is still null when profileData[0] was null or didn't parse; the fetch then builds it.
        eventReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("receiver", "Got message: " + intent.getStringExtra("message"));

                // The receiver is registered only after onViewCreated has created campaigns and
                // requestQueue, so both exist whenever a broadcast arrives.
                campaigns.clear();
                fetchCampaigns(LeadsFragment.this);
                if (campaignAdapter != null) campaignAdapter.notifyDataSetChanged();
                campaignSearchField.setText("Works");
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the FAB reference so the destroyed fragment no longer holds the activity's view.
        mainFab = null;
        // Unregister the broadcast receiver.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails fast if the host does not implement ButtonActionListener. The rethrown
            // exception carries only a user-facing message and leaves out the original cause.
            actionListener = (ButtonActionListener) getActivity(); // if cast fails, not valid
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.leads_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Recorded before anything else, so the static reference points at this fragment even if a
        // later step throws.
        current = this;

        // All five recycler views use a vertical LinearLayoutManager. setHasFixedSize(true) tells
        // RecyclerView that content changes do not alter its own size, so it can skip relayout.
        leadsRecycler = rootView.findViewById(R.id.recyclerviewleads);
        leadsRecycler.setHasFixedSize(true);
        leadsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        filterRecycler = rootView.findViewById(R.id.recyclerviewleadsFilter);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        campaignChooser = rootView.findViewById(R.id.recyclerviewLeadsChooser);
        campaignChooser.setHasFixedSize(true);
        campaignChooser.setLayoutManager(new LinearLayoutManager(getContext()));

        leadStatesRecycler = rootView.findViewById(R.id.recyclerviewLeadStates);
        leadStatesRecycler.setHasFixedSize(true);
        leadStatesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        leadTagsRecycler = rootView.findViewById(R.id.recyclerviewLeadTags);
        leadTagsRecycler.setHasFixedSize(true);
        leadTagsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        LinearLayout filterLayout = rootView.findViewById(R.id.layoutFilterLeads);


        // The adapters below wrap these exact list instances. Later code clears and adds to the
        // same lists and then calls notifyDataSetChanged instead of handing new lists to the
        // adapters.
        leads = new ArrayList<>();
        states = new ArrayList<>();
        leadTags = new ArrayList<>();

        stateLeads = new ArrayList<>();
        filterResults = new ArrayList<>();

        leadsAdapter = new LeadsAdapter(getContext(), leads);
        stateAdapter = new LeadStateAdapter(getContext(), states);
        tagsAdapter = new LeadTagAdapter(getContext(), leadTags);

        savedBundle = getArguments();

        searchLeads = new ArrayList<>();

        resultsText = rootView.findViewById(R.id.textResults);
        analysisTitle = rootView.findViewById(R.id.textanalysistitleleadsFragment);
        searchResults = new ArrayList<>();

        campaignCountText = rootView.findViewById(R.id.texttitle_no_of_leads_CampaignItem);

        new ArrayList<>();

        backButton = rootView.findViewById(R.id.fabLeadsBack);
        leadSearchField = rootView.findViewById(R.id.editSearchLeads);
        campaignSearchField = rootView.findViewById(R.id.editSearchLeadsCampaign);

        // Assumes the host is Agent_Profile; any other activity throws ClassCastException here.
        agentProfile = (Agent_Profile) this.getActivity();
        profileData = agentProfile.mediaSlots;

        campaigns = new ArrayList<>();

        refreshLayout = rootView.findViewById(R.id.swiperefreshlayout);

        leadsLayout = rootView.findViewById(R.id.leadsrecyclerLayout);
        listingLayout = rootView.findViewById(R.id.linearlistinglead);
        listingTitleLayout = rootView.findViewById(R.id.relatitlelinearlistinglead);
        listingName = rootView.findViewById(R.id.textListing_leads_Name);

        // INVISIBLE keeps the leads layout's space while hiding it. It becomes visible only when a
        // campaign's leads arrive in leads view or a filter response comes in.
        leadsLayout.setVisibility(View.INVISIBLE);

        // One queue is used for every request of this fragment, and the shared progress dialog
        // cannot be closed by touching outside it.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        filterButton = rootView.findViewById(R.id.buttonfilterLeadsCampaigns);

        ChipGroup chipGroup = rootView.findViewById(R.id.chipGroup);


        chipScrollView = rootView.findViewById(R.id.horizontalScrollView);
        filterOptionsButton = rootView.findViewById(R.id.btnFilterOptions);
        addTagFab = rootView.findViewById(R.id.extFabAddTag);
        addLeadFab = rootView.findViewById(R.id.addLeadFab);

        MaterialButtonToggleGroup toggleGroup = rootView.findViewById(R.id.toggleGroup);
        statesPanel = rootView.findViewById(R.id.relative_lead_states);
        tagsPanel = rootView.findViewById(R.id.relative_lead_tags);

        filterOptionsButton.setOnClickListener(new ReloadLeadsClickListener(this));

        // Each element of agent_campaigns becomes a Campaign numbered from 1: the third element
        // gets "3". Fields after the first five are empty strings. A missing key throws
        // JSONException, which is only printed, so campaigns keeps the entries parsed so far and
        // campaignAdapter stays unset if the failure comes before it is built.
        if(profileData[0] != null) {
            try {
                String data = profileData[2];
                JSONObject object = new JSONObject(profileData[0]);
                JSONArray array = object.getJSONArray("agent_campaigns");
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    String campaign_name = object.getString("camp_name");
                    String camp_state = object.getString("camp_state");
                    String camp_id = object.getString("camp_id");
                    String leads_no = object.getString("leads_no");
                    campaigns.add(new Campaign(String.valueOf(i + 1), campaign_name, leads_no, camp_state, camp_id, "",
                            "", "", "", "", "", "", "", "",
                            "", "", "", "", "",
                            ""));
                }

                campaignAdapter = new ListingLeadAdapter(getContext(), campaigns);
                campaignChooser.setAdapter(campaignAdapter);
                // The click listener is attached only when there is at least one campaign; with an
                // empty list the adapter has no listener.
                if (!campaigns.isEmpty()) {
                    campaignAdapter.listener = this;
                }
                campaignAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        refreshLayout.setOnRefreshListener(new RefreshListener(1, this));

        new LeadsFragment();


        filterButton.setOnClickListener(new SearchClickListener(this));


        backButton.setOnClickListener(new ShowManualFormClickListener(this));

        leadSearchField.addTextChangedListener(new SearchTextWatcher(this));

        analysisTitle.setOnClickListener(new FilterSortClickListener(this));

        campaignCountText.setOnClickListener(new SortToggleClickListener(this));

        Chip chipBooked = rootView.findViewById(R.id.chipBooked);

        Chip chipSealed = rootView.findViewById(R.id.chipSealed);

        Chip chipPotential = rootView.findViewById(R.id.chipPotential);

        Chip chipOpen = rootView.findViewById(R.id.chipOpen);

        Chip chipAll = rootView.findViewById(R.id.chipAll);

        Chip chipWaiting = rootView.findViewById(R.id.chipWaiting);

        Chip chipMeeting = rootView.findViewById(R.id.chipMeeting);

        // The chips and the two extended FABs share two listener classes. Each is built with this
        // fragment and a small integer code from 0 to 4, and the pairing of views to codes is
        // exactly as written.
        chipWaiting.setOnClickListener(new DialogActionClickListener(this, 1));
        chipMeeting.setOnClickListener(new MenuClickListener(this, 1));
        chipBooked.setOnClickListener(new DialogActionClickListener(this, 2));
        chipSealed.setOnClickListener(new MenuClickListener(this, 2));
        chipPotential.setOnClickListener(new DialogActionClickListener(this, 3));
        chipOpen.setOnClickListener(new MenuClickListener(this, 3));
        chipAll.setOnClickListener(new DialogActionClickListener(this, 4));
        addTagFab.setOnClickListener(new DialogActionClickListener(this, 0));
        addLeadFab.setOnClickListener(new MenuClickListener(this, 0));

        MaterialButton buttonStates = rootView.findViewById(R.id.buttonStates);
        MaterialButton buttonCampaigns = rootView.findViewById(R.id.buttonCampaigns);
        MaterialButton buttonTags = rootView.findViewById(R.id.buttonTags);
        buttonStates.setOnClickListener(new ShowStatesPanelListener(this));
        buttonCampaigns.setOnClickListener(new ShowCampaignsPanelListener(this));
        buttonTags.setOnClickListener(new TagsClickListener(this));

        // Runs on every view creation because the states panel is the default view, as
        // isStatesView starts true.
        loadLeadStates();
        ItemDiffCallback itemDiffCallback = new ItemDiffCallback(this);
        new androidx.recyclerview.widget.ItemTouchHelper(itemDiffCallback);

        // Register to receive messages.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver,
                new IntentFilter("custom-event-name"));

    }

    /**
     * Shows a blocking dialog, POSTs agent_id, and rebuilds states from the response's "cycle"
     * array. The dialog is dismissed first in both the success and the error path, so a parse
     * failure still closes it.
     */
    public void loadLeadStates(){
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait..");
        dialog.show();

        // Method 1 is Volley's Request.Method.POST, so getParams below supplies a form-encoded
        // body.
        com.android.volley.Request restRequest = new com.android.volley.toolbox.StringRequest(1, ApiConfig.baseUrl + "get_lead_states.php", new com.android.volley.Response.Listener()
        {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;
                dialog.dismiss();

                // Clearing before parsing makes a reload replace the list rather than append to
                // it. A JSONException midway leaves a partial list and skips re-setting the
                // adapter.
                states.clear();

                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray arr1 = object.getJSONArray("cycle");

                    for (int i = 0; i < arr1.length(); i++) {
                        JSONObject sObj = arr1.getJSONObject(i);

                        String cycleName = sObj.getString("cycle_name");

                        String leadCount = sObj.getString("leads");

                        // An element {"cycle_name":"Open","leads":"4"} becomes the pair ("Open",
                        // "4"); both values are kept as strings.
                        states.add(new KeyValuePair(cycleName, leadCount));

                    }


                    // The adapter is set again on each load, and its listener is attached only
                    // when at least one state was parsed.
                    leadStatesRecycler.setAdapter(stateAdapter);
                    if (!states.isEmpty()) {
                        stateAdapter.listener = LeadsFragment.this;
                    }

                    try {
                        stateAdapter.notifyDataSetChanged();
                    } catch (NullPointerException e) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                String message = null;
                dialog.dismiss();

                // getContext() is null once the fragment is detached, so the toasts are skipped
                // and only the dialog is dismissed.
                if (getContext() != null) {
                    // Both com.android.volley.TimeoutError and com.android.volley.NoConnectionError are shown as "No Network!". Error types not listed
                    // here close the dialog without any toast.
                    if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        message = "No Network!";
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.AuthFailureError) {

                        Toast.makeText(getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ServerError) {
                        Toast.makeText(getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.NetworkError) {
                        Toast.makeText(getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ParseError) {
                        Toast.makeText(getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        })
        {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("agent_id", agentProfile.agentId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> header= new HashMap<>();
                SharedPreferences prefs = ApiConfig.getPrefs(LeadsFragment.this.getContext());
                header.put("Authorization", "Bearer " + prefs.getString("token", ""));
                return header;
            }
        };



        // Add the request to the RequestQueue.
        restRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        requestQueue.add(restRequest);

    }

    /**
     * Shows the status chips and hides the filter options button at once, then POSTs agent_id and
     * the campaign's type. The response rebuilds leads and stateLeads from the entries of that
     * type and fills in the campaign name.
     */
    public void loadLeadsForCampaign(Campaign campaign){

        chipScrollView.setVisibility(View.VISIBLE);
        filterOptionsButton.setVisibility(View.GONE);


        com.android.volley.Request restRequest = new com.android.volley.toolbox.StringRequest(1, ApiConfig.baseUrl + "getNewLeads.php", new com.android.volley.Response.Listener()
        {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;

                // Stops the swipe-refresh spinner, since a pull to refresh can also lead here.
                refreshLayout.setRefreshing(false);

                // Each leads response also asks for the campaign list again, so campaign counts
                // are refreshed alongside the leads.
                LeadsFragment.fetchCampaigns(LeadsFragment.this);

                // Clears the old rows and all three lead lists before parsing, so a failed parse
                // leaves an empty list instead of stale leads.
                leadsRecycler.removeAllViews();
                leads.clear();

                searchLeads.clear();
                stateLeads.clear();

                leadsAdapter = new LeadsAdapter(getContext(), leads);


                leadsAdapter.notifyDataSetChanged();

                progressDialog.dismiss();

                leadsJson = response;

                // Panels switch to the leads layout only in leads view. In the other views the
                // lists are refilled but the visible panel stays the same.
                if (isLeadsView) {
                    leadSearchField.setVisibility(View.VISIBLE);
                    leadsLayout.setVisibility(View.VISIBLE);
                    listingLayout.setVisibility(View.GONE);
                    listingTitleLayout.setVisibility(View.GONE);
                    campaignSearchField.setVisibility(View.GONE);
                    filterButton.setVisibility(View.GONE);
                }


                // campaign is the parameter captured by this anonymous listener, so the type is
                // the one for the click that started this request, even if another campaign was
                // clicked since.
                leadType = campaign.campaignType;

                listingName.setText(campaign.name);
                listingName.setVisibility(View.VISIBLE);

                try {

                    JSONObject object = new JSONObject(leadsJson);
                    JSONArray jsonarray = object.getJSONObject("leads").getJSONArray("agent_leads");

                    // count numbers only the matching leads from 1. If elements 0 and 2 match the
                    // type but element 1 does not, they are numbered "1" and "2".
                    int count = 0;

                    for (int i = 0; i < jsonarray.length(); i++) {
                        // Only leads of the selected campaign's type
                        if (jsonarray.getJSONObject(i).getString("in_type").equals(leadType))
                        {
                            count++;
                            JSONObject job = jsonarray.getJSONObject(i);

                            String in_lookfor = job.getString("in_lookfor");
                            String in_fname = job.getString("in_fname");
                            String lead_status = job.getString("in_state");
                            String iD = job.getString("in_id");
                            String in_listing = job.getString("in_listing");
                            String in_phone = job.getString("in_phone");
                            String email_Address = job.getString("in_email");
                            String camp_name = job.getString("camp_name");
                            String location = job.getString("location");
                            String budget = job.getString("budget");
                            String type = job.getString("type");
                            // The response key really contains a space, "quiet days", unlike the
                            // other keys.
                            String quiet_days = job.getString("quiet days");
                            String message = job.getString("in_message");

                            // Two separate LeadItem objects are built, so changing an item in
                            // stateLeads does not change the one shown from leads.
                            stateLeads.add(new LeadItem(
                                            String.valueOf(count), iD, camp_name, in_phone, in_fname,
                                            lead_status, in_listing, email_Address, location,
                                            budget, type, quiet_days, message));

                            leads.add(new LeadItem(
                                    String.valueOf(count), iD, camp_name, in_phone, in_fname,
                                    lead_status, in_listing, email_Address, location,
                                    budget, type, quiet_days, message));

                        }



                    }

                    // The freshly built adapter is attached, and it gets the fragment reference
                    // only when at least one lead matched.
                    leadsRecycler.setAdapter(leadsAdapter);
                    if (!leads.isEmpty()) {
                        leadsAdapter.fragment = LeadsFragment.this;
                    }

                    try {
                        leadsAdapter.notifyDataSetChanged();
                    } catch (NullPointerException e) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                String message = null;
                progressDialog.dismiss();

                if (getContext() != null) {
                    if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        message = "No Network!";
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.AuthFailureError) {

                        Toast.makeText(getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ServerError) {
                        Toast.makeText(getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.NetworkError) {
                        Toast.makeText(getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof com.android.volley.ParseError) {
                        Toast.makeText(getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        })
        {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("agent_id", agentProfile.agentId);
                // in_type sends the campaign type to the server as well; the response is still
                // filtered by type on the client.
                params.put("in_type",campaign.campaignType);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> header= new HashMap<>();
                SharedPreferences prefs = ApiConfig.getPrefs(LeadsFragment.this.getContext());
                header.put("Authorization", "Bearer " + prefs.getString("token", ""));
                return header;
            }
        };



        // Add the request to the RequestQueue.
        restRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        requestQueue.add(restRequest);


    }


    @Override
    public void onLeadSaved() {

    }

    /**
     * Sets isRetrieving, shows the shared dialog, tells the host "buttonR", then loads the leads
     * of the campaign at the clicked position. position must be a valid index into
     * campaignAdapter.items.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCampaignClick(int position) {

        isRetrieving = true;

        progressDialog.setTitle("Retrieving data");
        progressDialog.setMessage("Please Wait");
        // Cancelable lets the user close the dialog with back; the request keeps running and its
        // response still refills the lists.
        progressDialog.setCancelable(true);
        progressDialog.show();

        actionListener.onButtonAction("buttonR");

        Campaign campaign = campaignAdapter.items.get(position);

        selectedCampaign = campaignAdapter.items.get(position);

        loadLeadsForCampaign(campaign);


    }

    // Each tag group id (100, 200, ...) in selectedFilters marks its two fields as removed;
    // every remaining name/description pair is sent as a related tag.
    public static void addLeadTagRelations(LeadsFragment fragment, String mainTag) {
        // Walks the dynamic tag fields in name/description pairs and posts one relation request
        // per pair whose name is not empty. Each group id N*100 in selectedFilters stands for the
        // card's two field positions 2N-1 and 2N, so group 300 marks fields 5 and 6 as skipped.
        // The group ids are replaced by their fields, so the four-field expansion finds none.
        int pairEnd = 2;
        // Integer.valueOf makes remove match by value. remove(card * 100) with a plain int would
        // remove by index instead, for example index 100.
        for (int card = 1; card <= 11; card++) {
            if (fragment.selectedFilters.remove(Integer.valueOf(card * 100))) {
                fragment.selectedFilters.add(2 * card - 1);
                fragment.selectedFilters.add(2 * card);
            }
        }
        // These four-field blocks find a group id only when it appeared more than once, because
        // the loop above removes just the first occurrence. With [100, 100], the loop turns one
        // 100 into 1 and 2, and this block still sees the other and adds 1 through 4.
        if (fragment.selectedFilters.contains(100)) {
            fragment.selectedFilters.add(1);
            fragment.selectedFilters.add(2);
            fragment.selectedFilters.add(3);
            fragment.selectedFilters.add(4);
        }
        if (fragment.selectedFilters.contains(200)) {
            fragment.selectedFilters.add(5);
            fragment.selectedFilters.add(6);
            fragment.selectedFilters.add(7);
            fragment.selectedFilters.add(8);
        }
        if (fragment.selectedFilters.contains(300)) {
            fragment.selectedFilters.add(9);
            fragment.selectedFilters.add(10);
            fragment.selectedFilters.add(11);
            fragment.selectedFilters.add(12);
        }
        if (fragment.selectedFilters.contains(400)) {
            fragment.selectedFilters.add(13);
            fragment.selectedFilters.add(14);
            fragment.selectedFilters.add(15);
            fragment.selectedFilters.add(16);
        }
        if (fragment.selectedFilters.contains(500)) {
            fragment.selectedFilters.add(17);
            fragment.selectedFilters.add(18);
            fragment.selectedFilters.add(19);
            fragment.selectedFilters.add(20);
        }
        if (fragment.selectedFilters.contains(600)) {
            fragment.selectedFilters.add(21);
            fragment.selectedFilters.add(22);
            fragment.selectedFilters.add(23);
            fragment.selectedFilters.add(24);
        }
        if (fragment.selectedFilters.contains(700)) {
            fragment.selectedFilters.add(25);
            fragment.selectedFilters.add(26);
            fragment.selectedFilters.add(27);
            fragment.selectedFilters.add(28);
        }
        if (fragment.selectedFilters.contains(800)) {
            fragment.selectedFilters.add(29);
            fragment.selectedFilters.add(30);
            fragment.selectedFilters.add(31);
            fragment.selectedFilters.add(32);
        }
        if (fragment.selectedFilters.contains(900)) {
            fragment.selectedFilters.add(33);
            fragment.selectedFilters.add(34);
            fragment.selectedFilters.add(35);
            fragment.selectedFilters.add(36);
        }
        if (fragment.selectedFilters.contains(1000)) {
            fragment.selectedFilters.add(37);
            fragment.selectedFilters.add(38);
            fragment.selectedFilters.add(39);
            fragment.selectedFilters.add(40);
        }
        if (fragment.selectedFilters.contains(1100)) {
            fragment.selectedFilters.add(41);
            fragment.selectedFilters.add(42);
            fragment.selectedFilters.add(43);
            fragment.selectedFilters.add(44);
        }

        // tagName and tagDescription keep their values between pairs; each read overwrites only
        // the value whose hint matches.
        String tagName = "";
        String tagDescription = "";
        int fieldId = 0;
        // fieldId always equals i, so each field's view id is its 1-based position. pairEnd starts
        // at 2 and rises by 2 at every even i, so it is reached exactly at each pair's second
        // field. With leadCount 4 and selectedFilters [3, 4], fields 1 and 2 are read and one
        // request goes out at i = 2; fields 3 and 4 are skipped, and at i = 4 pairEnd only moves
        // to 6.
        for (int i = 1; i <= fragment.leadCount; i++) {
            fieldId++;
            if (!fragment.selectedFilters.contains(i)) {
                // A field with id fieldId must exist in tagInputLayout and have a hint; otherwise
                // the hint check throws NullPointerException.
                EditText field = fragment.tagInputLayout.findViewById(fieldId);
                fragment.tagIds.add(fieldId);
                if (field.getHint().equals("Related Tag Name")) {
                    tagName = field.getText().toString();
                }
                if (field.getHint().equals("Related Tag Description")) {
                    tagDescription = field.getText().toString();
                }
                if (i == pairEnd) {
                    if (!tagName.equals("")) {
                        ProgressDialog dialog = new ProgressDialog(fragment.getContext());
                        dialog.setMessage("Please wait..");
                        dialog.show();
                        // Each relation gets its own dialog. The success and error listeners both
                        // receive that dialog, and the relation carries the tag name, the
                        // description and mainTag.
                        com.android.volley.Request request = new AddTagRequest(fragment, ApiConfig.baseUrl + "add_lead_tag_relation.php",
                                new ParseResponseListener(dialog), new LeadsFragmentErrorListener(fragment, dialog),
                                tagName, tagDescription, mainTag);
                        // Every request in this class gets a com.android.volley.DefaultRetryPolicy built with 0 in field k before
                        // it is queued.
                        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        fragment.requestQueue.add(request);
                    }
                    pairEnd = i + 2;
                }
            } else if (i == pairEnd) {
                pairEnd = i + 2;
            }
        }
    }

    // Campaign fetch request

    public static void fetchCampaigns(final LeadsFragment mainActivity) {

        final String url = ApiConfig.baseUrl + "getAgentCampaigns.php";

        com.android.volley.Request request = new AgentCampaignsRequest(mainActivity, url,
                new CampaignLoadListener(mainActivity),
                new CampaignErrorListener(mainActivity));
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mainActivity.requestQueue.add(request);

    }


    public final BroadcastReceiver eventReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode){
                case 1:

                    if (isFiltering) {

                        showFilteredLeads();
                    }
                    else
                    {

                        data.getStringExtra("message");

                        try {

                            JSONObject object;
                            JSONObject job;
                            JSONArray jsonarray;
                            String iD;
                            String lead_status;
                            String in_listing;
                            String in_fname;
                            String in_phone;
                            String email_Address;
                            String in_lookfor;
                            String message;
                            String camp_name;
                            String location;
                            String budget;
                            String type;
                            String quiet_days;




                            // Cleared and refreshed before parsing, so a JSONException leaves the
                            // list empty on screen.
                            leads.clear();
                            leadsAdapter.notifyDataSetChanged();


                            String message1 = data.getStringExtra("message");
                            object = new JSONObject(message1);
                            object = object.getJSONObject("leads");
                            jsonarray = object.getJSONArray("agent_leads");

                            int count = 0;

                            // Uses the leadType of the last campaign clicked; while leadType is
                            // still null, no element matches and the list stays empty.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                // Only leads of the current lead type
                                if (jsonarray.getJSONObject(i).getString("in_type").equals(leadType))
                                {
                                    count++;
                                    job = jsonarray.getJSONObject(i);

                                    in_lookfor = job.getString("in_lookfor");
                                    in_fname = job.getString("in_fname");
                                    lead_status = job.getString("in_state");
                                    iD = job.getString("in_id");
                                    in_listing = job.getString("in_listing");
                                    in_phone = job.getString("in_phone");
                                    email_Address = job.getString("in_email");
                                    camp_name = job.getString("camp_name");
                                    location = job.getString("location");
                                    budget = job.getString("budget");
                                    type = job.getString("type");
                                    quiet_days = job.getString("quiet days");
                                    message = job.getString("in_message");


                                    leads.add(new LeadItem(
                                            String.valueOf(count), iD, camp_name, in_phone, in_fname,
                                            lead_status, in_listing, email_Address, location,
                                            budget, type, quiet_days, message));

                                }



                            }

                            // Here "this" is the fragment itself, not an anonymous listener, so it
                            // can be passed to the adapter directly.
                            leadsAdapter = new LeadsAdapter(getContext(), leads);
                            leadsRecycler.setAdapter(leadsAdapter);
                            if (!leads.isEmpty()) {
                                leadsAdapter.fragment = this;
                            }


                            leadsAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();


                        }




                    }
                    break;
            }


        }
    }

    public String searchQuery = "";
    public String defaultMessage = "";
    /**
     * isFiltering becomes true when a filter response arrives and false when the back FAB restores
     * a panel; onActivityResult checks it to pick its path. isRetrieving is set by a campaign
     * click and cleared by the same back action.
     */
    public boolean isFiltering = false;
    public boolean isSearching = false;
    public boolean isPaging = false;
    public boolean isRetrieving = false;

    /**
     * POSTs the campaign search text as "words" and shows the results in filterRecycler instead of
     * leadsRecycler. Unlike the campaign path, no in_type filter is applied, so every returned
     * lead is kept and numbered index + 1.
     */
    public void showFilteredLeads(){
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.show();

        String url = ApiConfig.baseUrl + "filterLeadsCampaign.php";

        com.android.volley.Request jsonRequest = new com.android.volley.toolbox.StringRequest(1, url,
                new com.android.volley.Response.Listener()
                {
                    @Override
                    public void onResponse(Object result) {
                    String response = (String) result;

                    dialog.dismiss();

                    // Set only on a successful response, so afterwards a RESULT_OK with code 1 in
                    // onActivityResult runs the filter again instead of parsing leads.
                    isFiltering = true;

                    progressDialog.dismiss();

                    filterRecycler.removeAllViews();

                    searchResults.clear();
                    searchLeads.clear();
                    filterResults.clear();
                    // Clearing leads as well empties the campaign list view, so going back after a
                    // filter shows no stale campaign leads.
                    leads.clear();
                    leadsAdapter.notifyDataSetChanged();
                    chipScrollView.setVisibility(View.GONE);
                    progressDialog.dismiss();

                    leadSearchField.setVisibility(View.GONE);
                    resultsText.setVisibility(View.VISIBLE);
                    // With "villa" typed, the label reads "Results For :villa".
                    resultsText.setText("Results For :" + campaignSearchField.getText().toString());
                    leadsLayout.setVisibility(View.VISIBLE);
                    listingLayout.setVisibility(View.GONE);
                    listingTitleLayout.setVisibility(View.GONE);
                    statesPanel.setVisibility(View.GONE);
                    tagsPanel.setVisibility(View.GONE);
                    campaignSearchField.setVisibility(View.GONE);
                    filterButton.setVisibility(View.GONE);

                        try {

                            JSONObject object = new JSONObject(response);
                            JSONArray jsonarray = object.getJSONObject("leads"
                            ).getJSONArray("agent_leads");

                            int count = 0;

                            for (int i = 0; i < jsonarray.length(); i++) {

                                    count++;
                                    JSONObject job = jsonarray.getJSONObject(i);

                                    String in_lookfor = job.getString("in_lookfor");
                                    String in_fname = job.getString("in_fname");
                                    String lead_status = job.getString("in_state");
                                    String iD = job.getString("in_id");
                                    String in_listing = job.getString("in_listing");
                                    String in_phone = job.getString("in_phone");
                                    String email_Address = job.getString("in_email");
                                    String camp_name = job.getString("camp_name");
                                    String location = job.getString("location");
                                    String budget = job.getString("budget");
                                    String type = job.getString("type");
                                    String quiet_days = job.getString("quiet days");
                                    String message = job.getString("in_message");

                                searchLeads.add(new LeadItem(
                                        String.valueOf(count), iD, camp_name, in_phone, in_fname,
                                        lead_status, in_listing, email_Address, location,
                                        budget, type, quiet_days, message));
                                // filterResults receives its own copies, which are separate from
                                // the objects in searchLeads that the adapter shows.
                                filterResults.add(new LeadItem(
                                        String.valueOf(count), iD, camp_name, in_phone, in_fname,
                                        lead_status, in_listing, email_Address, location,
                                        budget, type, quiet_days, message));
                            }

                            // The new adapter wraps searchLeads and is attached to filterRecycler;
                            // it gets the fragment reference only when at least one result came
                            // back.
                            leadsAdapter = new LeadsAdapter(getContext(), searchLeads);
                            try {
                                leadsAdapter.notifyDataSetChanged();
                            } catch (NullPointerException e) {

                            }
                            filterRecycler.setAdapter(leadsAdapter);
                            if (!searchLeads.isEmpty()) {
                                leadsAdapter.fragment = LeadsFragment.this;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error)
                    {
                        dialog.dismiss();
                        String message = null;
                        progressDialog.dismiss();

                        if ( getContext() != null ) {
                            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                                message = "No Network!";
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            } else if (error instanceof com.android.volley.AuthFailureError) {

                                Toast.makeText(getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof com.android.volley.ServerError) {
                                Toast.makeText(getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof com.android.volley.NetworkError) {
                                Toast.makeText(getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof com.android.volley.ParseError) {
                                Toast.makeText(getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }                 )
        {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("agent_id",agentProfile.agentId);
                // The search text is read when the request is sent, so typing after the call but
                // before sending changes the query.
                params1.put("words",campaignSearchField.getText().toString());

                return params1;
            }
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> header = new HashMap<String, String>();
                SharedPreferences prefs = ApiConfig.getPrefs(LeadsFragment.this.getContext());
                header.put("Authorization", "Bearer " + prefs.getString("token", ""));
                return header;
            }
        };
        jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonRequest);

    }

    /**
     * A null fab detaches the click listener and drops the reference. A non-null fab becomes the
     * visible back button, the add-tag and add-lead FABs are hidden, and its click restores the
     * panel chosen by the view flags.
     */
    public void setBackFab(FloatingActionButton fab) {
        if (fab == null) {
            if (mainFab != null) {
                mainFab.setOnClickListener(null);
            }

            mainFab = null;
        } else {
            mainFab = fab;
            mainFab.show();

            mainFab.setImageResource(R.drawable.ic_arrow_back_black_24dp);

            addTagFab.setVisibility(View.GONE);
            addLeadFab.setVisibility(View.GONE);

            mainFab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Each branch tells the host "buttonA" and then sets the visibility of every
                    // panel it touches, so the result does not depend on what was shown before.
                    if (isLeadsView){
                        actionListener.onButtonAction("buttonA");
                        listingName.setVisibility(View.GONE);
                        leadsLayout.setVisibility(View.GONE);
                        resultsText.setVisibility(View.GONE);
                        listingLayout.setVisibility(View.VISIBLE);
                        filterButton.setVisibility(View.VISIBLE);
                        campaignSearchField.setVisibility(View.VISIBLE);
                        listingTitleLayout.setVisibility(View.VISIBLE);
                    }
                    else if(isStatesView){
                        actionListener.onButtonAction("buttonA");

                        statesPanel.setVisibility(View.VISIBLE);
                        listingLayout.setVisibility(View.GONE);
                        tagsPanel.setVisibility(View.GONE);
                        listingName.setVisibility(View.GONE);
                        leadsLayout.setVisibility(View.GONE);
                        resultsText.setVisibility(View.GONE);
                        filterButton.setVisibility(View.VISIBLE);
                        campaignSearchField.setVisibility(View.VISIBLE);
                        listingTitleLayout.setVisibility(View.GONE);
                        addTagFab.setVisibility(View.VISIBLE);
                        addLeadFab.setVisibility(View.VISIBLE);

                    }
                    else if(isTagsView){
                        actionListener.onButtonAction("buttonA");

                        tagsPanel.setVisibility(View.VISIBLE);
                        listingLayout.setVisibility(View.GONE);
                        listingName.setVisibility(View.GONE);
                        leadsLayout.setVisibility(View.GONE);
                        resultsText.setVisibility(View.GONE);
                        filterButton.setVisibility(View.VISIBLE);
                        campaignSearchField.setVisibility(View.VISIBLE);
                        listingTitleLayout.setVisibility(View.GONE);
                        addTagFab.setVisibility(View.VISIBLE);
                        addLeadFab.setVisibility(View.VISIBLE);

                    }
                    else {
                        return;
                    }

                    isFiltering = false;
                    isRetrieving = false;

                }
            });

        }
    }


    // show lead form from which to add new leads

    public void setPeopleFab(FloatingActionButton fab) {
        if (fab == null) {
            if (mainFab != null) {
                mainFab.setOnClickListener(null);
            }

            mainFab = null;
        } else {
            mainFab = fab;
            mainFab.hide();

            mainFab.setImageResource(R.drawable.ic_people_white_24dp);

            // Looked up again through rootView, which onCreateView sets, before its visibility is
            // changed.
            addTagFab = rootView.findViewById(R.id.extFabAddTag);
            addTagFab.setVisibility(View.VISIBLE);
            addLeadFab.setVisibility(View.VISIBLE);

            mainFab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    if (LeadsFragment.this.isNetworkAvailable()) {

                        try {

                            NewLeadDialogFragment fragment = new NewLeadDialogFragment();

                            // Request code 0 is not handled by onActivityResult, which reacts only
                            // to code 1.
                            fragment.setTargetFragment(LeadsFragment.this, 0);
                            fragment.show(agentProfile.getSupportFragmentManager(), "new lead");
                        }
                        catch (NullPointerException e){

                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(rootView.findViewById(R.id.swiperefreshlayout),
                                "Make Sure You Have Internet Connection", Snackbar.LENGTH_LONG);

                        snackbar.setAction("OK", new NoOpClickListener());

                        // The red shade applies only to the Snackbar's "OK" action text.
                        int color = getResources().getColor(android.R.color.holo_red_light);
                        snackbar.setActionTextColor(color);
                        snackbar.show();
                    }
                }
            });


        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected.
     * getActivity() is null once the fragment is detached, so calling this then throws
     * NullPointerException.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onLeadSelected(String responseJson) {

        try {
            JSONObject object = new JSONObject(responseJson);

            String whatsapp = String.valueOf(object.getJSONObject("followup"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEditClick(int position) {

    }
}
