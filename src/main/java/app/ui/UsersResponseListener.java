/*
 * Fills a NewLeadDialogFragment's forward spinner from a reply holding the array users_names. The
 * progress view is hidden first, and the forward layout is shown only when the array has entries.
 * Each user becomes a label of first name and mobile, added to forwardNames and mapped to its
 * user_id in forwardIds. The spinner adapter is set only while the fragment still has a context.
 */
package app.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import com.qualator.axiom.NewLeadDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UsersResponseListener implements com.android.volley.Response.Listener {

    public final NewLeadDialogFragment fragment;

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        NewLeadDialogFragment newLeadDialogFragment = this.fragment;
        // Hidden before parsing, so it goes away even for a malformed body.
        newLeadDialogFragment.forwardProgress.setVisibility(View.GONE);
        try {
            JSONArray jsonArray = new JSONObject(str).getJSONArray("users_names");
            if (jsonArray.length() > 0) {
                newLeadDialogFragment.forwardLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userFname = jsonObject.getString("user_fname");
                String user_id = jsonObject.getString("user_id");
                String user_mobile = jsonObject.getString("user_mobile");
                // A first name F with mobile M gives the label "F (M)".
                String displayName = userFname + " (" + user_mobile + ")";
                // Entries are appended without clearing. A second reply adds to the earlier names,
                // and a repeated label keeps only the later user_id in forwardIds.
                newLeadDialogFragment.forwardNames.add(displayName);
                newLeadDialogFragment.forwardIds.put(displayName, user_id);
            }
            if (newLeadDialogFragment.getContext() != null) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(newLeadDialogFragment.getContext(), 17367043, newLeadDialogFragment.forwardNames);
                arrayAdapter.setDropDownViewResource(17367049);
                newLeadDialogFragment.forwardSpinner.setAdapter(arrayAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UsersResponseListener(NewLeadDialogFragment newLeadDialogFragment) {
        this.fragment = newLeadDialogFragment;
    }
}
