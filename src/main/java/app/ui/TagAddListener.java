package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import c2.q_2;
import com.qualator.axiom.LeadsFragment;

//handles the add tags response
public final class TagAddListener implements q_2.b_2 {
    public final LeadsFragment fragment;
    public final ProgressDialog dialog;
    public final b_2 alertDialog;

    public TagAddListener(LeadsFragment fragment_, ProgressDialog dialog_, b_2 alertDialog_) {
        fragment = fragment_;
        dialog = dialog_;
        alertDialog = alertDialog_;
    }

    @Override
    public void a(Object response_) {
        String reponse = (String) response_;
        dialog.dismiss();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(reponse);

            // Throws a JSONException, which is only logged, when "success" is absent.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                // The tags are applied to the fragment's leads before the dialog closes.
                LeadsFragment.addLeadTags(fragment, jsonObject.getString("tag_id"));
                Toast.makeText(fragment.o(),
                        "Tags added ", Toast.LENGTH_LONG).show();

                alertDialog.dismiss();



            } else {
                Toast.makeText(fragment.o(),
                        "Tag not added,try again", Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

}
