/*
 * Reads the "cycle" array from a JSON string response. Each entry's "cycle_name" goes into the
 * fragment's extraItems list, and the spinner is then bound to that list through a simple
 * ArrayAdapter.
 */
package app.ui;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.qualator.axiom.NewLeadDialogFragment;

//fills the lifecycle spinner with the cycle names
public final class CycleListListener implements Response.Listener {
    public final NewLeadDialogFragment fragment;

    public CycleListListener(NewLeadDialogFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onResponse(Object response_) {
        // The listener is a raw type, so the response comes in as an Object. It is cast to String,
        // which assumes a StringRequest produced it.
        String reponse = (String) response_;
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            JSONArray listingList = jsonObject.getJSONArray("cycle");
            for (int i = 0; i < listingList.length(); i++) {
                String cycle_name = listingList.getJSONObject(i).getString("cycle_name");
                // Names are added to the existing list and never cleared first, so a second
                // response appends the same names again.
                fragment.extraItems.add(cycle_name);


            }
            // The adapter needs a Context. If the fragment is detached, the names stay in
            // extraItems but the spinner is left unchanged.
            if (fragment.getContext() != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, fragment.extraItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.lifeCycleSpinner.setAdapter(adapter);
            }
        } catch (JSONException e) {
            // If a later entry is malformed, the names parsed before it stay in extraItems, and
            // the spinner is not rebound.
            e.printStackTrace();
        }

    }

}
