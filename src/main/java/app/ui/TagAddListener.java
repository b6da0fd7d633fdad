/*
 * Handles the add-tags response. It closes the progress dialog, reads "success" from the JSON, and
 * on success records the returned tag id against the lead and closes the tag dialog. On failure it
 * shows a retry toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.qualator.axiom.LeadsFragment;

//handles the add tags response
public final class TagAddListener implements Response.Listener {
    public final LeadsFragment fragment;
    public final ProgressDialog dialog;
    public final AlertDialog alertDialog;

    public TagAddListener(LeadsFragment fragment_, ProgressDialog dialog_, AlertDialog alertDialog_) {
        fragment = fragment_;
        dialog = dialog_;
        alertDialog = alertDialog_;
    }

    @Override
    public void onResponse(Object response_) {
        String reponse = (String) response_;
        // Dismissed before parsing, so the spinner closes even when the JSON turns out to be
        // invalid.
        dialog.dismiss();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(reponse);

            // getBoolean throws if "success" is missing or not a boolean. That lands in the catch
            // block and no toast is shown.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                LeadsFragment.addLeadTagRelations(fragment, jsonObject.getString("tag_id"));
                Toast.makeText(fragment.getContext(),
                        "Tags added ", Toast.LENGTH_LONG).show();

                // The tag dialog is closed only on success, so after a failure it stays open for
                // another try.
                alertDialog.dismiss();



            } else {
                Toast.makeText(fragment.getContext(),
                        "Tag not added,try again", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

}
