/*
 * Fills the follow-up dialog's forward-to spinner from a JSON reply. Each entry in "users_names"
 * becomes a "name (mobile)" label that is added to forwardNames and mapped to the user's id in
 * leadIdsNames. Once all entries are read, the spinner gets a new adapter over the labels.
 */
package app.ui;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qualator.axiom.FollowUpDialogFragment;

public final class UsersSuccessListener implements com.android.volley.Response.Listener {

    public final FollowUpDialogFragment fragment;

    public UsersSuccessListener(FollowUpDialogFragment followUpDialogFragment) {
        this.fragment = followUpDialogFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        try {
            // Throws JSONException if the body is not an object holding a "users_names" array; the
            // catch then only logs it and leaves the spinner unchanged.
            JSONArray jSONArray = new JSONObject((String) obj).getJSONArray("users_names");
            int i2 = 0;
            while (true) {
                int length = jSONArray.length();
                FollowUpDialogFragment followUpDialogFragment = fragment;
                if (i2 < length) {
                    // A malformed element stops the loop; entries added before it stay in the
                    // lists.
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    String string = jSONObject.getString("user_fname");
                    String string2 = jSONObject.getString("user_id");
                    String string3 = jSONObject.getString("user_mobile");
                    StringBuilder sb = new StringBuilder();
                    sb.append(string);
                    // Labels take the form "NAME (MOBILE)". Two users with the same label keep two
                    // list entries, but the map keeps only the last id.
                    String h = " (" + string3;
                    sb.append(h);
                    sb.append(")");
                    String sb2 = sb.toString();
                    // Entries are appended without clearing, so a second response adds its users
                    // again.
                    followUpDialogFragment.forwardNames.add(sb2);
                    followUpDialogFragment.leadIdsNames.put(sb2, string2);
                    i2++;
                } else if (followUpDialogFragment.getContext() != null) {
                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(followUpDialogFragment.getContext(), android.R.layout.simple_list_item_1, followUpDialogFragment.forwardNames);
                    arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    followUpDialogFragment.spinnerForwardLead.setAdapter(arrayAdapter2);
                    return;
                } else {
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
