/*
 * Reports a failed follow-up upload from FollowUpDialogFragment. It closes the upload's progress
 * dialog, then, if the fragment still has a context, maps the Volley error class to one short
 * toast. Timeouts share the "No Network!" text with lost connections, and an error matching none
 * of the listed classes is dropped without feedback.
 */
package app.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.app.ProgressDialog;
import android.widget.Toast;


import com.qualator.axiom.FollowUpDialogFragment;

public final class FollowUpUploadErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;
    public final FollowUpDialogFragment fragment;

    public FollowUpUploadErrorListener(final FollowUpDialogFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        // This runs first, so the progress dialog never stays open, whatever the checks below
        // decide.
        this.progressDialog.dismiss();
        // No context means the dialog is detached, so no toast can be shown.
        if (this.fragment.getContext() == null) {
            return;
        }
        // The order matters because NoConnectionError is a subclass of NetworkError, and testing
        // it first keeps a lost connection from being reported as a generic network error.
        if (!(volleyError instanceof NoConnectionError) && !(volleyError instanceof TimeoutError)) {
            if (volleyError instanceof AuthFailureError) {
                // The context was checked above, so the fragment is still attached here.
                Toast.makeText(this.fragment.getContext(), "Authentication Error!", 0).show();
            }
            else if (volleyError instanceof ServerError) {
                Toast.makeText(this.fragment.getContext(), "Server Side Error!", 0).show();
            }
            else if (volleyError instanceof NetworkError) {
                Toast.makeText(this.fragment.getContext(), "Network Error!", 0).show();
            }
            else {
                // Only a ParseError reaches the toast below, and any other unmatched error returns
                // with no message.
                if (!(volleyError instanceof ParseError)) {
                    return;
                }
                Toast.makeText(this.fragment.getContext(), "Parse Error!", 0).show();
            }
        }
        else {
            Toast.makeText(this.fragment.getContext(), "No Network!", 0).show();
        }
    }
}
