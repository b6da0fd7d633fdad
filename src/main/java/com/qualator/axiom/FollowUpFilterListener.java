/*
 * Handles the follow-up response for one lead in FollowUpDialogFragment. It dismisses both loading
 * dialogs and switches the dialog from its lead view to the follow-up view. It then parses the
 * followup.agent_followups array and keeps only entries whose listing_id is JSON null and whose
 * lead_id equals the screen's leadId. The kept FollowUpItem rows go into the fragment's followUps
 * list behind a new FollowUpAdapter2 whose listener is the fragment, and an empty result shows a
 * toast and the empty view.
 */
package com.qualator.axiom;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowUpFilterListener implements com.android.volley.Response.Listener {
    public final FollowUpDialogFragment screen;
    public final int index;

    public FollowUpFilterListener(FollowUpDialogFragment screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResponse(Object object) {
        final String response = (String)object;
        // The views are switched before parsing, so even a response that fails to parse leaves the
        // follow-up layout shown with an emptied list.
        screen.loadingDialog.dismiss();
        FollowUpDialogFragment followUpDialogFragment = screen;
        followUpDialogFragment.followUps.clear();
        followUpDialogFragment.followUpList.removeAllViews();
        screen.searchingDialog.dismiss();
        screen.followUpLayout.setVisibility(View.VISIBLE);
        screen.composeBtn.setVisibility(View.VISIBLE);
        screen.followUpLayout.requestLayout();
        screen.leadLayout.setVisibility(View.GONE);
        screen.originalTitleLayout.setVisibility(View.GONE);
        screen.leads.get(index);
        screen.listingNameText.setText(null);
        screen.listingNameText.setVisibility(View.VISIBLE);
        screen.titleLayout.setVisibility(View.VISIBLE);
        screen.titleLayout.requestLayout();
        try{
            JSONObject jsonObject = new JSONObject(response);
            JSONObject followUpObject = jsonObject.getJSONObject("followup");
            JSONArray followUpArray = followUpObject.getJSONArray("agent_followups");
            for(int i=0;i<followUpArray.length();i++){
                JSONObject lo = followUpArray.getJSONObject(i);
                String listingId = lo.getString("listing_id");
                // getString gives "null" for a JSON null, so only the lead's own follow-ups, which
                // have no listing, are added.
                if(listingId.equals("null")){
                    JSONObject o = followUpArray.getJSONObject(i);
                    String fp_state = o.getString("fp_state");
                    String fp_type = o.getString("fp_type");
                    String fp_date = o.getString("fp_date");
                    String fp_message = o.getString("fp_message");
                    String lead_name = o.getString("lead_name");
                    String lead_email = o.getString("lead_email");
                    String lead_phone = o.getString("lead_phone");
                    String lead_id = o.getString("lead_id");
                    // The key is read with a space in it; any key missing from an entry throws
                    // JSONException, which ends the loop before an adapter is set, so the rows
                    // added so far are not bound.
                    String quiet_days = o.getString("quiet days");
                    String agent_name = o.getString("agent_name");
                    final boolean initialized = o.getBoolean("has_more");
                    String file_name = o.getString("file_name");

                    // The id is the entry's 1-based index in the whole array, counted before
                    // filtering, so kept rows can have gaps such as "2" and "5".
                    String id = String.valueOf(i + 1);
                    String follow_up_id = o.getString("fp_id");
                    final String mLeadId = o.getString("lead_id");
                    if(mLeadId.equals(screen.leadId)){
                        final FollowUpItem i1 = new FollowUpItem(id, follow_up_id, fp_type, fp_state, fp_date, fp_message, lead_name, lead_id, quiet_days, agent_name, file_name, lead_email, lead_phone );
                        screen.followUps.add(i1);
                    }
                }
            }
            screen.adapter = new FollowUpAdapter2(screen.getContext(), screen.followUps);
            screen.followUpList.setAdapter(screen.adapter);
            screen.adapter.listener = screen;
            // The count is taken from the adapter after filtering, so a response that holds
            // entries only for other leads still counts as empty.
            final int numFus = screen.adapter.getItemCount();

            if(numFus < 1){
                Toast.makeText(screen.getContext(), "You have no follow ups", Toast.LENGTH_SHORT).show();
                screen.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
