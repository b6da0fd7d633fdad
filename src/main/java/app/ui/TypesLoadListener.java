/*
 * Reads project type names from the reply's "type" array, appends them to the new-lead dialog's
 * lifeCycles list, and then, if the dialog still has a context, shows that list in projectSpinner
 * through a fresh ArrayAdapter.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.qualator.axiom.NewLeadDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypesLoadListener implements com.android.volley.Response.Listener {
    public final NewLeadDialogFragment owner;
    public TypesLoadListener(NewLeadDialogFragment o) {
        owner = o;
    }

    @Override
    public void onResponse(Object response) {
        String rawData = (String) response;
        try {
            JSONObject typesObj = new JSONObject(rawData);

            JSONArray types = typesObj.getJSONArray("type");
            for (int i = 0; i < types.length(); i++) {
                JSONObject typeobj = types.getJSONObject(i);
                String typeName = typeobj.getString("type_name");

                // Names are appended to the existing list. If parsing fails partway, the names
                // read so far stay in it, but no adapter is set.
                owner.lifeCycles.add(typeName);
            }

            // A detached dialog has no context, so the list is filled but the spinner is left
            // alone.
            if (owner.getContext() != null) {
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_list_item_1, owner.lifeCycles);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.projectSpinner.setAdapter(dataAdapter1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
