/*
 * Shows a short toast when the main activity's settings request fails. The text depends on the
 * VolleyError subclass, and other error types show nothing.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.MainActivity;

public final class SettingsErrorListener implements com.android.volley.Response.ErrorListener {

    public final MainActivity activity;
    public SettingsErrorListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The application context is taken from the activity, so it is non-null while the activity
        // exists.
        Context ctx = activity.getApplicationContext();
        String msg;

        // The checks run from narrowest to widest. NoConnectionError extends NetworkError, so
        // putting NetworkError first would relabel lost connections as "Network Error!".
        if (error instanceof com.android.volley.TimeoutError) {
            msg = "No Network!";
        } else if (error instanceof com.android.volley.NoConnectionError) {
            msg = "No Network!";
        } else if (error instanceof com.android.volley.AuthFailureError) {
            msg = "Authentication Error!";
        } else if (error instanceof com.android.volley.ServerError) {
            msg = "Server Side Error!";
        } else if (error instanceof com.android.volley.NetworkError) {
            msg = "Network Error!";
        } else if (error instanceof com.android.volley.ParseError) {
            msg = "Parse Error!";
        } else {
            // A plain VolleyError, or any other unlisted type, ends here with no message.
            return;
        }

        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
