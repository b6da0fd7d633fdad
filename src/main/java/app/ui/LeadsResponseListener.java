/*
 * Fills the new-client form's lead spinner from the server's lead list. The progress dialog is
 * closed first, whatever the reply holds. The reply's pick string becomes the first name, followed
 * by each lead's in_fname, and the names are copied into unitStates and bound to leadSpinner
 * through an ArrayAdapter.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.qualator.axiom.NewClientFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeadsResponseListener implements com.android.volley.Response.Listener {
    public final NewClientFragment owner;

    public LeadsResponseListener(NewClientFragment newClientFragment) {
        this.owner = newClientFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        NewClientFragment newClientFragment = owner;
        newClientFragment.progressDialog.dismiss();
        try {
            JSONObject response = new JSONObject((String) obj);
            JSONArray leads = response.getJSONObject("leads").getJSONArray("myleads");
            // leadNames is appended to and not cleared here. With a pick entry and two leads, one
            // reply yields three names: index 0 is the pick text, followed by the two leads.
            newClientFragment.leadNames.add(response.getString("pick"));
            for (int i = 0; i < leads.length(); i++) {
                newClientFragment.leadNames.add(leads.getJSONObject(i).getString("in_fname"));
            }
            try {
                ArrayList names = newClientFragment.leadNames;
                newClientFragment.unitStates = (String[]) names.toArray(new String[names.size()]);
                // Binding is skipped when the fragment has no context, which leaves unitStates
                // filled but the spinner unchanged.
                if (newClientFragment.getContext() != null) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter(newClientFragment.getContext(), android.R.layout.simple_list_item_1, newClientFragment.unitStates);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    newClientFragment.leadSpinner.setAdapter(arrayAdapter);
                }
            } catch (NullPointerException ignored) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
