package app.ui;

import android.widget.Toast;

import com.qualator.axiom.MainActivity;

/**
 * Maps a Volley error to a short toast; any error type not listed below shows nothing.
 */
public final class ErrorToastListener2 implements c2.Response.ErrorListener {
    public final MainActivity activity;

    public ErrorToastListener2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(c2.VolleyError volleyError) {
        String str;
        // Timeout and no-connection are tested before NetworkError, which NoConnectionError
        // extends, so they get the more specific message.
        if ((volleyError instanceof c2.TimeoutError) || (volleyError instanceof c2.NoConnectionError)) {
            str = "No Network!";
        } else if (volleyError instanceof c2.AuthFailureError) {
            str = "Authentication Error!";
        } else if (volleyError instanceof c2.ServerError) {
            str = "Server Side Error!";
        } else if (volleyError instanceof c2.NetworkError) {
            str = "Network Error!";
        } else if (!(volleyError instanceof c2.ParseError)) {
            return;
        } else {
            str = "Parse Error!";
        }
        // Uses the application context so the toast does not hold on to the activity.
        Toast.makeText(activity.getApplicationContext(), str, 0).show();
    }
}
