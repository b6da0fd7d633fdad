/*
 * Handles the campaign list response for LeadsFragment: it empties the screen's campaign list and
 * chooser, then parses the JSON string into Campaign rows and binds them to campaignChooser
 * through a ListingLeadAdapter whose listener is the fragment. The fragment's campaigns list,
 * adapter and chooser are shared state that each response rewrites.
 */
package com.qualator.axiom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.Campaign;

public final class CampaignLoadListener implements com.android.volley.Response.Listener {
    public final LeadsFragment screen;

    public CampaignLoadListener(LeadsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(Object onResponse) {
        String response = (String)onResponse;screen.campaigns.clear();
        screen.campaignChooser.removeAllViews();

        // Notifying right after the clear keeps an existing adapter in step with the now empty
        // list; if the array turns out empty, no new adapter is made, so this one shows nothing.
        if (screen.campaignAdapter != null) {
            screen.campaignAdapter.notifyDataSetChanged();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject listingsObject = jsonObject.getJSONObject("campaigns");
            JSONArray listingsArray = listingsObject.getJSONArray("agent_campaigns");
            for (int i = 0; i < listingsArray.length(); i++) {
                JSONObject o = listingsArray.getJSONObject(i);
                String camp_name = o.getString("camp_name");
                String camp_status = o.getString("camp_state");
                String camp_id = o.getString("camp_id");
                String leads_no = o.getString("leads_no");

                // The first argument is the row's 1-based position, so the third campaign gets
                // "3"; a missing key throws, and only the rows added before it are kept.
                Campaign cp = new Campaign(String.valueOf(i + 1), camp_name, leads_no, camp_status, camp_id,
                        "", "","","","",
                        "","","","","","","","","","");
                screen.campaigns.add(cp);
                screen.campaignAdapter = new ListingLeadAdapter(screen.getContext(), screen.campaigns);
                screen.campaignChooser.setAdapter(screen.campaignAdapter);
                screen.campaignAdapter.listener = screen;
            }
            if (screen.campaignAdapter != null) {
                screen.campaignAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
