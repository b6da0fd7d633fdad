/*
 * Rebuilds the follow-up fragment's list from a reply. It dismisses the refresh dialog, clears
 * owner.followUps, reads each entry of followup.agent_followups into a FollowUpItem, and notifies
 * the fragment's adapter, which shares that list. Parsing stops at the first missing or wrongly
 * typed key.
 */
package app.ui;

import android.annotation.SuppressLint;

import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.FollowUpItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowupsLoadListener implements com.android.volley.Response.Listener {
    public final FollowUpFragment owner;
    public FollowupsLoadListener(FollowUpFragment o) {
        owner = o;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResponse(Object response) {

        String jsonResponse = (String) response;
        // The dialog is dismissed before parsing, so it closes whether or not the reply can be
        // read.
        owner.refreshDialog.dismiss();

        // The list is cleared first; if parsing fails the adapter is still notified of the rows
        // read so far.
        owner.followUps.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // The expected shape is an object holding followup.agent_followups as an array.
            JSONArray arr = jsonObject.getJSONObject("followup").getJSONArray("agent_followups");

            for (int i = 0; i < arr.length(); i++) {

                JSONObject followup = arr.getJSONObject(i);

                String status = followup.getString("fp_state");
                String type = followup.getString("fp_type");
                String date = followup.getString("fp_date");
                String notes = followup.getString("fp_message");
                String leadName = followup.getString("lead_name");
                String leadId = followup.getString("lead_id");
                String leadEmail = followup.getString("lead_email");
                String leadPhone = followup.getString("lead_phone");
                // The key contains a space and must match the server's field name exactly.
                String leadQuiet = followup.getString("quiet days");
                String leadAgentName = followup.getString("agent_name");
                // getBoolean accepts a JSON boolean or the strings "true" and "false". Anything
                // else throws and ends the loop.
                boolean leadHasMore = followup.getBoolean("has_more");
                String leadFileName = followup.getString("file_name");
                String leadFollowUpId = followup.getString("fp_id");

                // The constructor's order differs from the read order: position, follow-up id,
                // type, status, date, notes, lead name, lead id, quiet days, agent name, file
                // name, email, phone. The position is 1-based, so the first entry is "1".
                FollowUpItem followupItem = new FollowUpItem(
                        String.valueOf(i+1), leadFollowUpId, type, status, date, notes, leadName, leadId, leadQuiet, leadAgentName, leadFileName,
                        leadEmail, leadPhone);

                owner.followUps.add(followupItem);
            }

            // The adapter is only notified here or in the catch block, so the list and the view
            // are brought back in step either way.
            owner.followUpAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            owner.followUpAdapter.notifyDataSetChanged();
        }

    }
}
