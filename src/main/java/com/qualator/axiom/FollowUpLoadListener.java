/*
 * Handles the follow-up list response for FollowUpFragment: it dismisses the progress dialog,
 * stops the pull-to-refresh spinner, clears followUps, then turns each followup.agent_followups
 * entry into a FollowUpItem. After parsing, a new FollowUpAdapter is set on followUpRecycler, and
 * the has_more flag decides whether the more button shows.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowUpLoadListener implements com.android.volley.Response.Listener {
        public final FollowUpFragment screen;
        public final ProgressDialog pDialog;

        public FollowUpLoadListener(FollowUpFragment screen, ProgressDialog pDialog) {
            this.screen = screen;
            this.pDialog = pDialog;
        }

        @Override
        public void onResponse(Object object) {
            final String response = (String)object;
            pDialog.dismiss();
            screen.refreshLayout.setRefreshing(false);
            screen.followUps.clear();
            try{
                JSONObject jsonObject = new JSONObject(response);
                JSONObject followUpObject = jsonObject.getJSONObject("followup");
                JSONArray followUpArray = followUpObject.getJSONArray("agent_followups");
                for(int i=0;i<followUpArray.length();i++){
                    JSONObject o = followUpArray.getJSONObject(i);
                    String fp_state = o.getString("fp_state");
                    String fp_type = o.getString("fp_type");
                    String fp_date = o.getString("fp_date");
                    String fp_message = o.getString("fp_message");
                    String lead_name = o.getString("lead_name");
                    String lead_email = o.getString("lead_email");
                    String lead_phone = o.getString("lead_phone");
                    String lead_id = o.getString("lead_id");
                    String quiet_days = o.getString("quiet days");
                    String agent_name = o.getString("agent_name");
                    // Each entry overwrites initialized, so only the last entry's has_more counts;
                    // with an empty array it keeps its previous value.
                    screen.initialized = o.getBoolean("has_more");
                    String file_name = o.getString("file_name");

                    // Rows are numbered by their 1-based array position, so the first entry gets
                    // "1".
                    String id = String.valueOf(i + 1);
                    String follow_up_id = o.getString("fp_id");
                    FollowUpItem i1 = new FollowUpItem(id, follow_up_id, fp_type, fp_state, fp_date, fp_message, lead_name, lead_id, quiet_days, agent_name, file_name, lead_email, lead_phone);
                    screen.followUps.add(i1);

                }
                screen.followUpAdapter = new FollowUpAdapter(screen.getContext(), screen.followUps);
                screen.followUpRecycler.setAdapter(screen.followUpAdapter);

                // The fragment is set as listener only when rows exist, so an empty list gets an
                // adapter with no listener.
                if (!screen.followUps.isEmpty()) {
                    screen.followUpAdapter.listener = screen;
                }
                if (screen.initialized){
                    screen.moreButton.setVisibility(View.VISIBLE);
                }else {
                    screen.moreButton.setVisibility(View.GONE);

                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key lands here after the list was cleared; no new
                // adapter is set, and the more button is left as it was.
                e.printStackTrace();
            }

        }
    }
