/*
 * Handles the duplicate-check reply for the new-lead dialog and decides whether to submit. The
 * reply's success flag is stored in pendingSubmit, where true means a duplicate exists. If the
 * required fields validate, the chosen campaign name is mapped to its id. The lead is then either
 * submitted and the dialog closed, or a duplicate warning is shown that names the earlier entrant.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.qualator.axiom.NewLeadDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class DuplicateCheckResponseListener implements com.android.volley.Response.Listener {
    public final NewLeadDialogFragment owner;
    public final AlertDialog dialog;

    public DuplicateCheckResponseListener(NewLeadDialogFragment newLeadDialogFragment, AlertDialog alertDialog) {
        this.owner = newLeadDialogFragment;
        this.dialog = alertDialog;
    }

	@Override
	public final void onResponse(Object obj) {
		NewLeadDialogFragment newLeadFragment = owner;
		try {
			JSONObject response = new JSONObject((String) obj);
			newLeadFragment.pendingSubmit = response.getBoolean("success");
			if (NewLeadDialogFragment.validateFields(newLeadFragment)) {
				String campaignName = newLeadFragment.campaignSpinner.getText().toString();
				// The inner try keeps a malformed campaign list from stopping the submit-or-warn
				// step below.
				try {
					for (int i = 0; i < newLeadFragment.campaignsJson.length(); i++) {
						// The scan runs over every campaign without breaking, so with repeated
						// names the last match sets CampaignId, and no match keeps the previous
						// value.
						JSONObject campaign = newLeadFragment.campaignsJson.getJSONObject(i);
						if (campaign.getString("camp_name").equals(campaignName)) {
							newLeadFragment.CampaignId = campaign.getString("camp_id");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!newLeadFragment.lifeCycles.isEmpty() || !newLeadFragment.listingTypes.isEmpty()) {
					newLeadFragment.projectSpinner.getText().toString();
				} else {
					Toast.makeText(newLeadFragment.getContext(), "Dropdown is empty,Check Network", Toast.LENGTH_LONG).show();
				}
				if (!newLeadFragment.pendingSubmit) {
					newLeadFragment.submitNewLead();
					dialog.dismiss();
					return;
				}
				Context context = newLeadFragment.getContext();
				// If the reply has no names key, getString throws before the warning is made
				// visible, and the outer catch logs it.
				newLeadFragment.duplicateWarning.setText("Duplicate entry\n Entered by:" + response.getString("names"));
				newLeadFragment.duplicateWarning.setVisibility(View.VISIBLE);
				Toast.makeText(context, "Duplicate Entry", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(newLeadFragment.getContext(), "Fill all required fields", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
