/*
 * Volley success listener for the per-item follow-up request started in
 * FollowUpFragment.onCampaignClick. It closes the loading dialog and switches the fragment from
 * the lead panel to the follow-up panel. It then parses the "agent_followups" array inside the
 * "followup" object into FollowUpItem rows on the fragment and installs a new FollowUpAdapter.
 */
package com.qualator.axiom;

import android.annotation.SuppressLint;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowUpLoadCallback implements com.android.volley.Response.Listener {
    public final FollowUpFragment fragment;
    /**
     * Index of the clicked item in the fragment's itemsList.
     */
    public final int position;

    @SuppressLint("RestrictedApi")
    @Override
    public void onResponse(Object response) {
        // The cast fails unless the request delivers its body as a String.
        String body = (String) response;
        FollowUpFragment owner = (FollowUpFragment) this.fragment;
        // Views are cleared and visibility is switched before parsing, so the panel changes even
        // when the JSON is malformed.
        owner.followUpRecycler.removeAllViews();
        owner.loadingDialog.dismiss();
        owner.followUpLayout.setVisibility(View.VISIBLE);
        owner.backButton.setVisibility(View.VISIBLE);
        owner.followUpLayout.requestLayout();
        owner.leadLayout.setVisibility(View.GONE);
        owner.originalTitleLayout.setVisibility(View.GONE);
        owner.itemsList.get(position).getClass();
        owner.listingNameView.setText(null);
        owner.listingNameView.setVisibility(View.VISIBLE);
        owner.followUpTitleLayout.setVisibility(View.VISIBLE);
        owner.followUpTitleLayout.requestLayout();
        try {
            JSONObject root = new JSONObject(body);
            JSONObject jsonObject = root.getJSONObject("followup");
            JSONArray jsonArray = jsonObject.getJSONArray("agent_followups");
            // counter numbers only the rows that are kept. For listing_ids [null, "7", null], the
            // two kept rows are numbered "1" and "2".
            int counter = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                String listing_id = jsonArray.getJSONObject(i).getString("listing_id");
                // getString gives "null" for a JSON null, so the rows added are the follow-ups
                // that have no listing.
                if (listing_id.equals("null")) {
                    counter++;
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String millis = jsonObject2.getString("fp_state");
                    String type = jsonObject2.getString("fp_type");
                    String timeStamp = jsonObject2.getString("fp_date");
                    String message = jsonObject2.getString("fp_message");
                    String leadName = jsonObject2.getString("lead_name");
                    String leadEmail = jsonObject2.getString("lead_email");
                    String leadPhone = jsonObject2.getString("lead_phone");
                    String leadId = jsonObject2.getString("lead_id");
                    String quietDays = jsonObject2.getString("quiet days");
                    String AgentName = jsonObject2.getString("agent_name");
                    // getBoolean throws unless has_more is a boolean or the string "true" or
                    // "false". That exception, like a missing key, ends the loop: earlier rows
                    // stay added and no new adapter is installed.
                    boolean has_more = jsonObject2.getBoolean("has_more");
                    String file = jsonObject2.getString("file_name");
                    String id = jsonObject2.getString("fp_id");
                    owner.followUps.add(new FollowUpItem(String.valueOf(counter), id, type, millis, timeStamp, message, leadName, leadId, quietDays, AgentName, file, leadEmail, leadPhone));
                }
            }
            owner.followUpAdapter = new FollowUpAdapter(owner.getContext(), owner.followUps);
            owner.followUpRecycler.setAdapter(owner.followUpAdapter);
            if (!owner.followUps.isEmpty()) {
                owner.followUpAdapter.listener = owner;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FollowUpLoadCallback(FollowUpFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
