/*
 * Handles the lifecycle list for a FollowUpDialogFragment: it parses the JSON, appends every
 * cycle_name to the dialog's lifecycleList, binds that list to the dropdown, preselects the
 * dialog's state and locks the dropdown when that state is sealed.
 */
package app.ui;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import com.qualator.axiom.FollowUpDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CycleResponseListener implements Response.Listener {
    public final FollowUpDialogFragment activity;

    public CycleResponseListener(FollowUpDialogFragment activity){
        this.activity = activity;
    }
    @Override
    public final void onResponse(Object result) {
        // The cast assumes the request delivering here produces a String body; anything else
        // throws ClassCastException.
        String response = (String) result;
        JSONObject mainOb;
        try{
            mainOb = new JSONObject(response);
            JSONArray cycle = mainOb.getJSONArray("cycle");
            // Names are appended to whatever lifecycleList already holds. If an entry lacks
            // cycle_name, the JSONException stops the loop, keeps the names added so far and skips
            // the dropdown setup.
            for (int index = 0; index < cycle.length(); index++){
                JSONObject each = cycle.getJSONObject(index);
                String name = each.getString("cycle_name");
                activity.lifecycleList.add(name);
            }
            // A null context means the dialog is no longer attached, so the list is filled but no
            // adapter is built.
            if (activity.getContext() != null){
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        activity.getContext(),
                        android.R.layout.simple_list_item_1,
                        activity.lifecycleList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.lifecycleSpinner.setAdapter(adapter);
                activity.lifecycleSpinner.setText(activity.state, false);
                // disable the dropdown when state is sealed
                if (activity.state.toLowerCase().equals("sealed")){
                    activity.lifecycleSpinner.setEnabled(false);
                    activity.lifecycleSpinner.setClickable(false);
                    activity.textInputLayout.setEnabled(false);
                }else {
                    activity.lifecycleSpinner.setEnabled(true);
                    activity.lifecycleSpinner.setClickable(true);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
