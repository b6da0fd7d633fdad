/*
 * Handles the reply to a duplicate check started from NewClientFragment. It closes the progress
 * dialog and, when the JSON success flag is false, toasts the duplicated values that the server
 * lists.
 */
package app.ui;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.widget.Toast;


import com.qualator.axiom.NewClientFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class DuplicateCheckListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final NewClientFragment fragment;

    public DuplicateCheckListener(final NewClientFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(final Object o) {
        this.progressDialog.dismiss();
        try {
            final JSONObject jsonObject = new JSONObject((String) o);
            // A true flag shows nothing. A missing success or values key throws JSONException,
            // which is only printed.
            if (!jsonObject.getBoolean("success")) {
                Toast.makeText(this.fragment.getContext(), "Duplicate for :" + jsonObject.getString("values"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
