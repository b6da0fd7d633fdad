/*
 * Turns the analytics reply for a lead into the ten score rows of a LeadAnalysisDialog. The reply
 * text is parsed as JSON and the "analysis" array under "analytics" is walked in order. Each
 * entry's score_type picks a row; that row's label gets the current_score text, and its bar is
 * tinted green and set to the score as an integer. The listener writes straight into the dialog's
 * public widget fields, so those must already be assigned, and LeadAnalysisDialog assigns them
 * before it queues the request.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalysisResponseListener implements com.android.volley.Response.Listener
{
    /**
     * Dialog whose public text and bar fields are written on each reply.
     */
    public final LeadAnalysisDialog dialog;

    public AnalysisResponseListener(LeadAnalysisDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Volley delivers the reply here. With the raw Listener type it arrives as Object and must be
     * a String, since the cast runs outside the try. An empty array leaves every row as it was. A
     * reply without "analytics" or "analysis" throws JSONException before any row changes.
     */
    @Override
    public final void onResponse(Object response)
    {
        String responseString = (String) response;
        try {
            JSONObject analytics = new JSONObject((String) responseString)
                    .getJSONObject("analytics");
            JSONArray analysis = analytics.getJSONArray("analysis");
            for (int i = 0; i < analysis.length(); i++) {
                JSONObject analysisObject = analysis.getJSONObject(i);
                String type = analysisObject.getString("score_type");
                // getString also accepts a numeric current_score and returns its text, so 8 and
                // "8" both reach the row as "8".
                String score = analysisObject.getString("current_score");

                // Row for each score type
                // (type -> index 0, price -> 1, location -> 2, rooms -> 3, size -> 4,
                // parking -> 5, security -> 6, amenity -> 7, readiness -> 8,
                // payment -> 9).
                int idx;
                // For example {"score_type":"rooms","current_score":"8"} gives idx 3, so roomsText
                // shows "8" and roomsBar moves to 8.
                switch (type) {
                    case "type":      idx = 0; break;
                    case "price":     idx = 1; break;
                    case "location":  idx = 2; break;
                    case "rooms":     idx = 3; break;
                    case "size":      idx = 4; break;
                    case "parking":   idx = 5; break;
                    case "security":  idx = 6; break;
                    case "amenity":   idx = 7; break;
                    case "readiness": idx = 8; break;
                    case "payment":   idx = 9; break;
                    default:          idx = -1; break;
                }
                // Entries are applied in array order, so if a score_type appears twice the later
                // entry overwrites the earlier one's text and bar.
                switch (idx) {
                    case 0:
                        dialog.typeText.setText(score);
                        dialog.typeBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        // A non-integer score such as "7.5" throws NumberFormatException. The
                        // catch below takes it with the JSON errors, so the remaining entries are
                        // then skipped.
                        dialog.typeBar.setProgress(Integer.parseInt(score));
                        break;
                    // The "price" score fills the budget widgets.
                    case 1:
                        dialog.budgetText.setText(score);
                        dialog.budgetBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.budgetBar.setProgress(Integer.parseInt(score));
                        break;
                    case 2:
                        dialog.locationText.setText(score);
                        dialog.locationBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.locationBar.setProgress(Integer.parseInt(score));
                        break;
                    case 3:
                        dialog.roomsText.setText(score);
                        dialog.roomsBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.roomsBar.setProgress(Integer.parseInt(score));
                        break;
                    case 4:
                        dialog.sizeText.setText(score);
                        dialog.sizeBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.sizeBar.setProgress(Integer.parseInt(score));
                        break;
                    case 5:
                        dialog.parkingText.setText(score);
                        dialog.parkingBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.parkingBar.setProgress(Integer.parseInt(score));
                        break;
                    case 6:
                        dialog.securityText.setText(score);
                        dialog.securityBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.securityBar.setProgress(Integer.parseInt(score));
                        break;
                    case 7:
                        dialog.amenityText.setText(score);
                        dialog.amenityBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.amenityBar.setProgress(Integer.parseInt(score));
                        break;
                    case 8:
                        dialog.readinessText.setText(score);
                        dialog.readinessBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.readinessBar.setProgress(Integer.parseInt(score));
                        break;
                    case 9:
                        dialog.paymentText.setText(score);
                        dialog.paymentBar.setProgressTintList(ColorStateList.valueOf(Color.GREEN));
                        dialog.paymentBar.setProgress(Integer.parseInt(score));
                        break;
                    default:
                        // Unknown score_type is ignored.
                        break;
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
