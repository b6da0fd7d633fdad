/*
 * Closes MainActivity's progress dialog, then toasts a message chosen by the Volley error's class.
 * It uses the application context, so it needs no attachment check. Errors of other classes only
 * close the dialog.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.MainActivity;

public final class MainErrorToastListener implements com.android.volley.Response.ErrorListener {
    public final MainActivity activity;

    public MainErrorToastListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.mProgressDialog.dismiss();
        // This test stays before the NetworkError test because NoConnectionError extends
        // NetworkError in Volley.
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(activity.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(activity.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ServerError) {
            Toast.makeText(activity.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(activity.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(activity.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }

    }
}
