/*
 * Fills EditLeadDialogFragment's listing type picker from a JSON 'type' array of type_name
 * entries. It then preselects the type stored in the fragment's arguments.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.qualator.axiom.EditLeadDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypeListListener implements com.android.volley.Response.Listener {
    public final EditLeadDialogFragment activity;

    public TypeListListener(EditLeadDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray typesList = responseObject.getJSONArray("type");
            for (int i = 0; i < typesList.length(); i++) {

                JSONObject jsonObject = typesList.getJSONObject(i);
                String listingType = jsonObject.getString("type_name");
                // Names are appended to the fragment's list without clearing it first, so a second
                // reply adds the same names again.
                activity.listingTypeNames.add(listingType);
            }
            // The names are collected even when the fragment is detached, but the adapter is built
            // only while it has a context.
            if (activity.getContext() != null) {
                ArrayAdapter<String> projectAdapter = new ArrayAdapter<>(activity.getContext(), android.R.layout.simple_list_item_1, activity.listingTypeNames);
                projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.projectSpinner.setAdapter(projectAdapter);
                // The value falls back to an empty string when the arguments hold no 'type'.
                activity.projectSpinner.setText(activity.arguments.getString("type",""),false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
