/*
 * Closes the progress dialog when a string reply arrives and then parses the reply as JSON,
 * printing any parse failure.
 */
package app.ui;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParseResponseListener implements com.android.volley.Response.Listener
{
    public final ProgressDialog dialog;

    public ParseResponseListener(ProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(final Object o) {
        String response = (String) o;
        // The dismiss comes before parsing, so the spinner closes even when the reply is
        // malformed.
        dialog.dismiss();
        try {
            final JSONObject object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
