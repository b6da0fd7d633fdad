/*
 * Turns a failed Volley request from the new-lead dialog into a short toast whose message depends
 * on the error type. Errors of unlisted types are dropped, and no toast is made when the fragment
 * has no context.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.NewLeadDialogFragment;

public final class LeadCampaignsErrorListener implements com.android.volley.Response.ErrorListener {

    public final NewLeadDialogFragment fragment;

    public LeadCampaignsErrorListener(final NewLeadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        // com.android.volley.TimeoutError and com.android.volley.NoConnectionError both give "No Network!".
        final boolean b = networkError instanceof com.android.volley.TimeoutError;
        Context context;
        String s2;
        // NoConnectionError extends NetworkError, so it is handled with TimeoutError here, before
        // the NetworkError branch could catch it.
        if (!b && !(networkError instanceof com.android.volley.NoConnectionError)) {
            if (networkError instanceof com.android.volley.AuthFailureError) {
                context = this.fragment.getContext();
                s2 = "Authentication Error!";
            }
            else if (networkError instanceof com.android.volley.ServerError) {
                context = this.fragment.getContext();
                s2 = "Server Side Error!";
            }
            else if (networkError instanceof com.android.volley.NetworkError) {
                context = this.fragment.getContext();
                s2 = "Network Error!";
            }
            else {
                // A base VolleyError or any other unlisted subtype returns without a toast.
                if (!(networkError instanceof com.android.volley.ParseError)) {
                    return;
                }
                context = this.fragment.getContext();
                s2 = "Parse Error!";
            }
        }
        else {
            context = this.fragment.getContext();
            s2 = "No Network!";
        }
        // The context is fetched in each branch but checked only here, after the message is
        // chosen. A detached fragment yields null, and the toast is skipped.
        if (context == null) return;
        Toast.makeText(context, s2, 0).show();
    }
}
