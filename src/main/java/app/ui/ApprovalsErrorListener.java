package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

/**
 * Shows a toast for a failed approvals request; unlisted error types are ignored.
 */
public final class ApprovalsErrorListener implements c2.Response.ErrorListener {
    public final ApprovalsDetails details;

    public ApprovalsErrorListener(ApprovalsDetails approvalsDetails) {
        this.details = approvalsDetails;
    }

    @Override
    public void onErrorResponse(c2.VolleyError volleyError) {
        String str;
        // Timeout and no-connection come before NetworkError, their supertype, so they keep their
        // own message.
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
        // The application context keeps the toast independent of the activity's lifecycle.
        Toast.makeText(this.details.getApplicationContext(), str, 0).show();
    }
}
