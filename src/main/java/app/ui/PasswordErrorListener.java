/*
 * Handles a failed password change request. The progress dialog is closed first in every case. If
 * the fragment still has a context, the error's type picks a toast message, and errors of unlisted
 * types give no toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public final class PasswordErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * Progress dialog opened for the request; this listener dismisses it on failure.
     */
    public final ProgressDialog dialog;

    public final PasswordFragment fragment;

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        // Dismissing before any check closes the dialog even if the fragment has detached or no
        // message applies.
        this.dialog.dismiss();
        final PasswordFragment fragment = this.fragment;
        // getContext() is null after the fragment detaches; the toast is then skipped.
        if (fragment.getContext() != null) {
            Context context;
            String s;
            // com.android.volley.TimeoutError and com.android.volley.NoConnectionError both give "No Network!".
            if (!(networkError instanceof com.android.volley.TimeoutError) && !(networkError instanceof com.android.volley.NoConnectionError)) {
                if (networkError instanceof com.android.volley.AuthFailureError) {
                    context = fragment.getContext();
                    s = "Authentication Error!";
                }
                else if (networkError instanceof com.android.volley.ServerError) {
                    context = fragment.getContext();
                    s = "Server Side Error!";
                }
                else if (networkError instanceof com.android.volley.NetworkError) {
                    // Only NetworkError subtypes other than NoConnectionError get here, because
                    // the first test already took NoConnectionError.
                    context = fragment.getContext();
                    s = "Network Error!";
                }
                else {
                    // A base VolleyError or other unlisted type returns here with the dialog
                    // already closed.
                    if (!(networkError instanceof com.android.volley.ParseError)) {
                        return;
                    }
                    context = fragment.getContext();
                    s = "Parse Error!";
                }
            }
            else {
                context = fragment.getContext();
                s = "No Network!";
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, s, 0).show();
        }
    }

    public PasswordErrorListener(final PasswordFragment fragment, final ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
