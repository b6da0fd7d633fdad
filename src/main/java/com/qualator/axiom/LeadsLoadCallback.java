/*
 * Rebuilds the host LeadsFragment's lead lists from a leads response and shows the lead panel in
 * place of the listing and campaign views. Each entry becomes two equal but separate LeadItem
 * objects, one in stateLeads and one in leads, while searchLeads is only emptied. A new
 * LeadsAdapter over leads is created before parsing and attached to the recycler after it.
 */
package com.qualator.axiom;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.LeadItem;

public final class LeadsLoadCallback implements com.android.volley.Response.Listener {
    public final com.qualator.axiom.LeadsFragment host;

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        com.qualator.axiom.LeadsFragment fragment = this.host;
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
        // As in a campaign's load, the lists and the adapter start anew with each response.
        fragment.leads.clear();
        fragment.stateLeads.clear();
        fragment.searchLeads.clear();
        fragment.leadsAdapter = new LeadsAdapter(fragment.getContext(), fragment.leads);
        fragment.leadSearchField.setVisibility(View.VISIBLE);
        fragment.leadsLayout.setVisibility(View.VISIBLE);
        fragment.listingLayout.setVisibility(View.GONE);
        fragment.listingTitleLayout.setVisibility(View.GONE);
        fragment.campaignSearchField.setVisibility(View.GONE);
        fragment.filterButton.setVisibility(View.GONE);
        fragment.statesPanel.setVisibility(View.GONE);
        // rank counts the entries read, so the first lead is numbered "1" and the second "2".
        int rank = 0;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject leadsObj = json.getJSONObject("leads");
            JSONArray agentLeads = leadsObj.getJSONArray("agent_leads");
            for (int index = 0; index < agentLeads.length(); index++) {
                rank += 1;
                JSONObject lead = agentLeads.getJSONObject(index);
                // in_lookfor is not kept, but a missing key still throws here.
                lead.getString("in_lookfor");
                String name = lead.getString("in_fname");
                String state = lead.getString("in_state");
                String id = lead.getString("in_id");
                String listing = lead.getString("in_listing");
                String phone = lead.getString("in_phone");
                String email = lead.getString("in_email");
                String campaign = lead.getString("camp_name");
                String location = lead.getString("location");
                String budget = lead.getString("budget");
                String property = lead.getString("type");
                String quietDays = lead.getString("quiet days");
                String message = lead.getString("in_message");
                // Two instances are built, so the two lists never share an item object.
                fragment.stateLeads.add(new LeadItem(String.valueOf(rank), id, campaign, phone, name, state, listing, email,
                        location, budget, property, quietDays, message));
                fragment.leads.add(new LeadItem(String.valueOf(rank), id, campaign, phone, name, state, listing, email,
                        location, budget, property, quietDays, message));
            }
            // If any entry lacks a key, parsing stops with a JSONException before this line, so
            // the new adapter is not attached while the leads read before the failure stay in the
            // lists.
            fragment.leadsRecycler.setAdapter(fragment.leadsAdapter);
            if (!fragment.leads.isEmpty()) {
                // The adapter is linked back to the fragment only when at least one lead arrived.
                fragment.leadsAdapter.fragment = fragment;
            }
            // A NullPointerException thrown while notifying is caught and ignored.
            try {
                fragment.leadsAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LeadsLoadCallback(com.qualator.axiom.LeadsFragment host) {
        this.host = host;
    }
}
