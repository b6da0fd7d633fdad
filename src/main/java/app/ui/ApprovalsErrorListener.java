/*
 * Turns a failed Volley request on the approvals screen into a short toast that names the kind of
 * failure; error types that match no branch are dropped without a message.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalsErrorListener implements com.android.volley.Response.ErrorListener {
    public final ApprovalsDetails details;

    public ApprovalsErrorListener(ApprovalsDetails approvalsDetails) {
        this.details = approvalsDetails;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        String str;
        // Timeout and no-connection are tested before the NetworkError branch because Volley's
        // NoConnectionError is a NetworkError subclass and would otherwise get the generic text.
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
        Toast.makeText(this.details.getApplicationContext(), str, 0).show();
    }
}
