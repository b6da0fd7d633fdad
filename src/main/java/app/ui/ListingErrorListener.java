/*
 * Handles a failed request from LeadsFragment. It closes the progress dialog it was given, then,
 * while the fragment still has a context, shows one short toast picked by the Volley error class.
 * Timeouts and lost connections share "No Network!", and errors of any other class end without a
 * message.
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


import com.qualator.axiom.LeadsFragment;

public final class ListingErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;
    public final LeadsFragment fragment;

    public ListingErrorListener(final LeadsFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        // Dismissal comes before the context check, so the dialog closes even for a detached
        // fragment.
        this.progressDialog.dismiss();
        if (this.fragment.getContext() != null) {
            // NoConnectionError subclasses NetworkError, which is why it is caught in this first
            // test rather than by the NetworkError branch.
            if (!(volleyError instanceof NoConnectionError) && !(volleyError instanceof TimeoutError)) {
                if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(this.fragment.getContext(), "Authentication Error!", 0).show();
                }
                else if (volleyError instanceof ServerError) {
                    Toast.makeText(this.fragment.getContext(), "Server Side Error!", 0).show();
                }
                else if (volleyError instanceof NetworkError) {
                    Toast.makeText(this.fragment.getContext(), "Network Error!", 0).show();
                }
                else {
                    // Here only a ParseError is left to report, and anything else returns with no
                    // message.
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
}
