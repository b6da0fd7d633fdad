/*
 * Handles the reply to a follow-up request. It closes the progress dialog and, when the JSON
 * reports success as true, shows the status view and reloads the follow-up list.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.qualator.axiom.FollowUpFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuccessResponseListener implements com.android.volley.Response.Listener
{
    public final TextView statusView;
    public final FollowUpFragment fragment;
    public final ProgressDialog dialog;

    public SuccessResponseListener(final FollowUpFragment fragment,
                                   final ProgressDialog dialog,
                                   final TextView statusView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.statusView = statusView;
    }

    @Override
    public final void onResponse(final Object o) {
        final String response = (String) o;
        dialog.dismiss();
        try {
            final JSONObject object = new JSONObject(response);
            // getBoolean also accepts the strings "true" and "false", but it throws if "success"
            // is missing or holds another value, and the status view then stays hidden with no
            // reload.
            if (object.getBoolean("success")) {
                statusView.setVisibility(View.VISIBLE);
                fragment.loadFollowUps();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
