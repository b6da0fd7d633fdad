/*
 * Handles the follow-up response for the lead whose index it was built with: it switches the
 * Specific_FollowUp screen from the lead view to the follow-up view, then keeps only follow-ups
 * that have a null listing id and belong to the screen's leadId. Matching entries are appended to
 * the screen's followUps list, which a new FollowUpAdapter2 wraps, and the screen becomes that
 * adapter's click listener.
 */
package com.qualator.axiom;

import android.annotation.SuppressLint;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowUpLoadCallback2 implements com.android.volley.Response.Listener {
    public final Specific_FollowUp activity;
    public final int index;

    @SuppressLint("RestrictedApi")
    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        Specific_FollowUp fragment = activity;
        // The view switching runs before parsing, so the progress dialog closes and the follow-up
        // panel appears even if the JSON cannot be read.
        fragment.followUpRecycler.removeAllViews();
        fragment.progressDialog.dismiss();
        fragment.followUpLayout.setVisibility(View.VISIBLE);
        fragment.fabBack.setVisibility(View.VISIBLE);
        fragment.followUpLayout.requestLayout();
        fragment.leadLayout.setVisibility(View.GONE);
        fragment.originalTitleLayout.setVisibility(View.GONE);
        fragment.leadList.get(index);
        fragment.listingNameText.setText(null);
        fragment.listingNameText.setVisibility(View.VISIBLE);
        fragment.titleLayout.setVisibility(View.VISIBLE);
        fragment.titleLayout.requestLayout();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject followupObj = json.getJSONObject("followup");
            JSONArray agentFollowups = followupObj.getJSONArray("agent_followups");
            // The loop variable hides the index field; inside the loop, index is the entry's
            // position in the whole array.
            for (int index = 0; index < agentFollowups.length(); index++) {
                JSONObject followUp = agentFollowups.getJSONObject(index);
                String followupListingId = followUp.getString("listing_id");
                // a JSON null listing id is returned by getString as the text "null"
                boolean isNullListing = followupListingId.equals("null");
                if (isNullListing) {
                    followUp = agentFollowups.getJSONObject(index);
                    String state = followUp.getString("fp_state");
                    String type = followUp.getString("fp_type");
                    String date = followUp.getString("fp_date");
                    String message = followUp.getString("fp_message");
                    String leadName = followUp.getString("lead_name");
                    String leadEmail = followUp.getString("lead_email");
                    String leadPhone = followUp.getString("lead_phone");
                    String leadId = followUp.getString("lead_id");
                    String quietDays = followUp.getString("quiet days");
                    String agentName = followUp.getString("agent_name");
                    // The has_more value is not kept, but a missing or non-boolean value still
                    // throws and ends parsing.
                    followUp.getBoolean("has_more");
                    String fileName = followUp.getString("file_name");
                    String fpId = followUp.getString("fp_id");
                    String followupLeadId = followUp.getString("lead_id");
                    // Both ids are compared as text, so the lead id "12" matches only the exact
                    // string "12".
                    boolean isMatch = followupLeadId.equals(fragment.leadId);
                    if (isMatch) {
                        // Numbering follows the array position, not the count of matches: if only
                        // the third entry matches, it shows as "3".
                        FollowUpItem item = new FollowUpItem(String.valueOf(index + 1), fpId, type, state, date,
                                message, leadName, leadId, quietDays, agentName, fileName, leadEmail, leadPhone);
                        fragment.followUps.add(item);
                    }
                }
            }
            // Any JSONException skips this setup, leaving whatever adapter the recycler already
            // had.
            FollowUpAdapter2 adapter = new FollowUpAdapter2(fragment.getApplicationContext(),
                    fragment.followUps);
            fragment.followUpAdapter = adapter;
            fragment.followUpRecycler.setAdapter(adapter);
            adapter.listener = fragment;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FollowUpLoadCallback2(Specific_FollowUp activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
