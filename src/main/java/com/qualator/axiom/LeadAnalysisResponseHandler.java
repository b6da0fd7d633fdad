/*
 * Handles the Volley response of the lead analysis request. It dismisses the activity's progress
 * dialog and parses the "analysis" array. It appends each entry with a total of at least 30 to the
 * activity's leads list, then builds a LeadAnalysisAdapter over that list and attaches it. If
 * parsing fails, the stack trace is printed and the items added so far stay in the list, but no
 * adapter is set.
 */
package com.qualator.axiom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.LeadAnalysisItem;

public final class LeadAnalysisResponseHandler implements com.android.volley.Response.Listener {
    public LeadAnalysisResponseHandler(LeadAnalysis leadAnalysis) {
        analysis = leadAnalysis;
    }

    @Override public void onResponse(Object result) {
        // The cast assumes the request delivers its body as a String.
        String response = (String) result;
        analysis.progressDialog.dismiss();
        try {

            JSONObject obj = new JSONObject(response);
            JSONArray analysis_results = obj.getJSONArray("analysis");
            String projectName, leadId, total, listingId;
            // count numbers only the entries that are kept. For example, totals 50, 10 and 35 give
            // items numbered "1" and "2".
            int count = 0;
            for (int i=0; i < analysis_results.length(); i++){
                JSONObject ob = analysis_results.getJSONObject(i);
                projectName = ob.getString("name");
                total = ob.getString("total");
                leadId=ob.getString("lead_id");
                listingId = ob.getString("listing_id");
                // only scores of 30 and above are listed
                if(Integer.parseInt(total) >= 30){
                    count += 1;
                    analysis.leads.add(new LeadAnalysisItem(String.valueOf(count),
                            projectName,analysis.leadName,total,leadId,listingId));
                }

            }

            // The adapter is created after the loop, so it sees the full filtered list. The
            // listener is set right after, and the click handler casts it back to LeadAnalysis.
            analysis.adapter = new LeadAnalysisAdapter(analysis, analysis.leads);
            analysis.recyclerView.setAdapter(analysis.adapter);
            analysis.adapter.listener = analysis;

            }

         catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public final LeadAnalysis analysis;
}
