/*
 * Error handler for a follow-up request. It always closes the progress dialog first, then shows a
 * short toast on the FollowUpDialogFragment naming the kind of failure. Timeout and no-connection
 * share one text, and authentication, server, network and parse errors each have their own. Any
 * other error only closes the dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

public final class VolleyErrorListener implements com.android.volley.Response.ErrorListener {
    public final FollowUpDialogFragment fragment;
    public final ProgressDialog progressDialog;

    public VolleyErrorListener(FollowUpDialogFragment followupfragment, ProgressDialog progressDialog) {
        this.fragment = followupfragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        String str;
        // Dismissed before the error is classified, so even an unmatched error closes the progress
        // dialog.
        this.progressDialog.dismiss();
        FollowUpDialogFragment followupfragment = this.fragment;
        // This branch must stay ahead of the NetworkError branch, since NoConnectionError is a
        // NetworkError subclass in Volley.
        if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            str = "No Network!";
        } else if (error instanceof com.android.volley.AuthFailureError) {
            str = "Authentication Error!";
        } else if (error instanceof com.android.volley.ServerError) {
            str = "Server Side Error!";
        } else if (error instanceof com.android.volley.NetworkError) {
            str = "Network Error!";
        } else if (error instanceof com.android.volley.ParseError) {
            str = "Parse Error!";
        } else {
            return;
        }
        Toast.makeText(followupfragment.getContext(), str, 0).show();
    }
}
