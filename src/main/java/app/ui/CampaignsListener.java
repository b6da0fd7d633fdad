/*
 * Fills the new-lead dialog's campaign spinner from a Volley string response. It hides the
 * progress indicator first, then adds each camp_name in the agent_campaigns array to listingTypes.
 * Last, it sets a new adapter over that list on the spinner.
 */
package app.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import com.qualator.axiom.NewLeadDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class CampaignsListener implements com.android.volley.Response.Listener
{
    public final NewLeadDialogFragment owner;

    public CampaignsListener(final NewLeadDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final Object response) {
        final String s = (String)response;
        final NewLeadDialogFragment owner = this.owner;
        owner.campaignProgress.setVisibility(View.GONE);
        try {
            owner.campaignsJson = new JSONObject(s).getJSONArray("agent_campaigns");
            for (int i = 0; i < owner.campaignsJson.length(); ++i) {
                // getString throws if an entry has no camp_name. The catch below then ends the
                // loop: names added so far stay in listingTypes, but no adapter is set.
                final String string = owner.campaignsJson.getJSONObject(i).getString("camp_name");
                owner.listingTypes.add(string);
            }
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_list_item_1, owner.listingTypes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            owner.campaignSpinner.setAdapter(adapter);
        }
        catch (JSONException ex) {
            // On malformed JSON the progress bar stays hidden and the spinner keeps whatever
            // adapter it had.
            ex.printStackTrace();
        }
    }
}
