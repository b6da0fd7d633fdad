/*
 * Handles a failed Volley request from the follow-up screen. The progress dialog is dismissed
 * first in every case, and then the error's type picks a toast message. No toast is shown if the
 * fragment has lost its context or the error matches none of the listed types.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

public final class ErrorDialogListener implements com.android.volley.Response.ErrorListener
{
    /**
     * Progress dialog shown while the request ran. It is closed before any other step, so it never
     * stays open after a failure.
     */
    public final ProgressDialog dialog;
    public final FollowUpFragment screen;

    public ErrorDialogListener(final FollowUpFragment screen, final ProgressDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        // Dismissing before the context check closes the dialog even when the fragment has
        // detached or no message applies.
        this.dialog.dismiss();
        final FollowUpFragment screen = this.screen;
        // getContext() returns null once the fragment has left its host; no toast is made then.
        if (screen.getContext() != null) {
            Context context;
            String s;
            // com.android.volley.TimeoutError and com.android.volley.NoConnectionError both give "No Network!".
            if (!(networkError instanceof com.android.volley.TimeoutError) && !(networkError instanceof com.android.volley.NoConnectionError)) {
                if (networkError instanceof com.android.volley.AuthFailureError) {
                    context = screen.getContext();
                    s = "Authentication Error!";
                }
                else if (networkError instanceof com.android.volley.ServerError) {
                    context = screen.getContext();
                    s = "Server Side Error!";
                }
                else if (networkError instanceof com.android.volley.NetworkError) {
                    // NoConnectionError is itself a NetworkError, but it never reaches this branch
                    // because the first test already took it.
                    context = screen.getContext();
                    s = "Network Error!";
                }
                else {
                    // Other VolleyError types end here silently, after the dialog has already been
                    // dismissed.
                    if (!(networkError instanceof com.android.volley.ParseError)) {
                        return;
                    }
                    context = screen.getContext();
                    s = "Parse Error!";
                }
            }
            else {
                context = screen.getContext();
                s = "No Network!";
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, s, 0).show();
        }
    }
}
