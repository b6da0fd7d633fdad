/*
 * Turns a campaign-list response into Campaign rows for the host LeadsFragment and puts a new
 * ListingLeadAdapter on its campaign chooser. The host's campaigns list is cleared and refilled on
 * each response, and the new adapter wraps that same list.
 */
package com.qualator.axiom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.Campaign;

public final class CampaignsLoadCallback implements com.android.volley.Response.Listener {
    public final com.qualator.axiom.LeadsFragment host;

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        com.qualator.axiom.LeadsFragment fragment = this.host;
        // The refresh spinner stops and the list is cleared before parsing, so both happen even
        // when the response is malformed; in that case the chooser's adapter is not replaced.
        fragment.refreshLayout.setRefreshing(false);
        fragment.campaigns.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONObject("campaigns").getJSONArray("agent_campaigns");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(index);
                String campName = jsonObject2.getString("camp_name");
                String campState = jsonObject2.getString("camp_state");
                String campId = jsonObject2.getString("camp_id");
                String leadsNo = jsonObject2.getString("leads_no");
                // Rows are numbered from 1 by position (index 0 becomes "1"); only name, lead
                // count, state and id come from the response, and the sixteen remaining fields are
                // empty strings.
                fragment.campaigns.add(new Campaign(String.valueOf(index + 1), campName, leadsNo, campState, campId, "",
                        "", "", "", "", "", "",
                        "", "", "", "", "",
                        "", "", ""));
            }
            final ListingLeadAdapter adapter = new ListingLeadAdapter(fragment.getContext(), 
                    fragment.campaigns);
            fragment.campaignChooser.setAdapter(adapter);
            fragment.campaignAdapter = adapter;
            // The fragment receives campaign clicks only when at least one campaign arrived.
            if (!fragment.campaigns.isEmpty()) {
                adapter.listener = fragment;
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CampaignsLoadCallback(com.qualator.axiom.LeadsFragment host) {
        this.host = host;
    }
}
