/*
 * Shows a short toast on the app's context when a Volley request from the approvals details screen
 * fails. The message depends on the error's type, and the types are tested from most to least
 * specific. An error that matches none of the listed types is dropped without a message.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalErrorListener implements com.android.volley.Response.ErrorListener
{
    /**
     * Screen whose application context hosts the toast. It is set once, in the constructor.
     */
    public final ApprovalsDetails details;

    public ApprovalErrorListener(final ApprovalsDetails details) {
        this.details = details;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        // com.android.volley.TimeoutError and com.android.volley.NoConnectionError both give "No Network!".
        final boolean b = networkError instanceof com.android.volley.TimeoutError;
        Context context;
        String s2;
        // In Volley, NoConnectionError is a subclass of NetworkError, so it must be caught here;
        // the NetworkError branch below would otherwise take it.
        if (!b && !(networkError instanceof com.android.volley.NoConnectionError)) {
            if (networkError instanceof com.android.volley.AuthFailureError) {
                context = this.details.getApplicationContext();
                s2 = "Authentication Error!";
            }
            else if (networkError instanceof com.android.volley.ServerError) {
                context = this.details.getApplicationContext();
                s2 = "Server Side Error!";
            }
            else if (networkError instanceof com.android.volley.NetworkError) {
                context = this.details.getApplicationContext();
                s2 = "Network Error!";
            }
            else {
                // A plain VolleyError, or any other subtype not listed, ends here with no toast.
                if (!(networkError instanceof com.android.volley.ParseError)) {
                    return;
                }
                context = this.details.getApplicationContext();
                s2 = "Parse Error!";
            }
        }
        else {
            context = this.details.getApplicationContext();
            s2 = "No Network!";
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, s2, 0).show();
    }
}
