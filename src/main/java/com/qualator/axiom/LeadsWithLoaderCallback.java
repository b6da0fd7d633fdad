/*
 * Parses a leads response into the host LeadsFragment and, besides the listing and campaign views,
 * also hides the tags panel, leaving the lead panel and its search field visible. The leads and
 * stateLeads lists are cleared and refilled in parallel, searchLeads is cleared, and a new
 * LeadsAdapter over leads replaces the fragment's adapter.
 */
package com.qualator.axiom;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.LeadItem;

public final class LeadsWithLoaderCallback implements com.android.volley.Response.Listener {
    public final com.qualator.axiom.LeadsFragment host;

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        com.qualator.axiom.LeadsFragment fragment = this.host;
        // Spinner, progress dialog and lists are reset before parsing, so a malformed response
        // still ends the loading state and leaves the lists empty.
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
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
        fragment.tagsPanel.setVisibility(View.GONE);
        int rank = 0;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject leadsObj = json.getJSONObject("leads");
            JSONArray agentLeads = leadsObj.getJSONArray("agent_leads");
            for (int index = 0; index < agentLeads.length(); index++) {
                // rank equals index + 1 at each step and becomes the item's number.
                rank += 1;
                JSONObject lead = agentLeads.getJSONObject(index);
                lead.getString("in_lookfor");
                String name = lead.getString("in_fname");
                String state = lead.getString("in_state");
                String id = lead.getString("in_id");
                String listing = lead.getString("in_listing");
                String phone = lead.getString("in_phone");
                String email = lead.getString("in_email");
                String message = lead.getString("in_message");
                String campaign = lead.getString("camp_name");
                String location = lead.getString("location");
                String budget = lead.getString("budget");
                String property = lead.getString("type");
                String quietDays = lead.getString("quiet days");
                // stateLeads and leads receive separate objects with identical fields, so a change
                // to one object leaves the other untouched.
                LeadItem item = new LeadItem(String.valueOf(rank), id, campaign, phone, name, state, listing, email,
                        location, budget, property, quietDays, message);
                fragment.stateLeads.add(item);
                LeadItem item2 = new LeadItem(String.valueOf(rank), id, campaign, phone, name, state, listing, email,
                        location, budget, property, quietDays, message);
                fragment.leads.add(item2);
            }
            // Reached only when every entry parsed; on a JSONException the new adapter is created
            // but not attached.
            fragment.leadsRecycler.setAdapter(fragment.leadsAdapter);
            if (!fragment.leads.isEmpty()) {
                fragment.leadsAdapter.fragment = fragment;
            }
            // Only a NullPointerException from the notification is swallowed here.
            try {
                fragment.leadsAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LeadsWithLoaderCallback(com.qualator.axiom.LeadsFragment host) {
        this.host = host;
    }
}
