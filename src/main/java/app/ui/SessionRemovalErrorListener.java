/*
 * Shows a toast naming the kind of Volley failure when the session-removal request fails; failure
 * types not listed are dropped without a message.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.MainActivity;

public final class SessionRemovalErrorListener implements com.android.volley.Response.ErrorListener {
    public final MainActivity activity;

    public SessionRemovalErrorListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        String str;
        // Volley's NoConnectionError extends NetworkError, so it is tested first to get the "No
        // Network!" text.
        if ((volleyError instanceof com.android.volley.TimeoutError) || (volleyError instanceof com.android.volley.NoConnectionError)) {
            str = "No Network!";
        } else if (volleyError instanceof com.android.volley.AuthFailureError) {
            str = "Authentication Error!";
        } else if (volleyError instanceof com.android.volley.ServerError) {
            str = "Server Side Error!";
        } else if (volleyError instanceof com.android.volley.NetworkError) {
            str = "Network Error!";
        } else if (!(volleyError instanceof com.android.volley.ParseError)) {
            return;
        } else {
            str = "Parse Error!";
        }
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), str, 0).show();
    }
}
