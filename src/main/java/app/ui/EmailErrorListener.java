/*
 * Handles a failed email send. It dismisses the activity's progress dialog, then shows a short
 * toast chosen by the Volley error type, and shows nothing for types it does not test.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.EmailActivity;

public final class EmailErrorListener implements com.android.volley.Response.ErrorListener {

    public final EmailActivity activity;

    public EmailErrorListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // The sending dialog closes whatever the error is.
        activity.progressDialog.dismiss();
        Context context;
        String message;

        // In Volley NoConnectionError is a subclass of NetworkError, so testing it here first
        // makes it report "No Network!" rather than "Network Error!".
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            context = activity.getApplicationContext();
            message = "No Network!";
        } else if (error instanceof com.android.volley.AuthFailureError) {
            context = activity.getApplicationContext();
            message = "Authentication Error!";
        } else if (error instanceof com.android.volley.ServerError) {
            context = activity.getApplicationContext();
            message = "Server Side Error!";
        } else if (error instanceof com.android.volley.NetworkError) {
            context = activity.getApplicationContext();
            message = "Network Error!";
        } else if (error instanceof com.android.volley.ParseError) {
            context = activity.getApplicationContext();
            message = "Parse Error!";
        } else {
            // Any other error, such as a plain VolleyError, returns without a toast; the dialog
            // was already dismissed above.
            return;
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
