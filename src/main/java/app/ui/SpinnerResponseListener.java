/*
 * Fills the leads fragment's sortDropdown from a server reply. A "right" value of "1" offers
 * RELATED and NORELATION; any other value offers only RELATED.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.qualator.axiom.LeadsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpinnerResponseListener implements com.android.volley.Response.Listener {
    public final LeadsFragment fragment;

    public SpinnerResponseListener(LeadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        LeadsFragment f = null;
        try {
            String[] statuses;
            f = fragment;
            JSONObject jObject = new JSONObject(response);
            // Only the exact string "1" counts. A value of "0" or "true" does not. A missing key
            // throws JSONException, which leaves the dropdown unchanged.
            boolean invitation = jObject.getString("right").equals("1");
            ArrayAdapter adapter = null;
            if (invitation) {
                statuses = new String[]{"RELATED", "NORELATION"};
                adapter = new ArrayAdapter(f.getContext(), android.R.layout.simple_list_item_1, statuses);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            } else {
                statuses = new String[]{"RELATED"};
                adapter = new ArrayAdapter(f.getContext(), android.R.layout.simple_list_item_1, statuses);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            // The new adapter replaces any earlier one, so every reply resets the choices.
            f.sortDropdown.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
