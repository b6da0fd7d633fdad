/*
 * Runs when a Volley request from the follow-up dialog fragment fails. It closes both the
 * fragment's loading and searching dialogs, then names the failure in a toast.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

public final class NetworkErrorListener implements com.android.volley.Response.ErrorListener {
    public final FollowUpDialogFragment fragment;

    public NetworkErrorListener(FollowUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        FollowUpDialogFragment f = fragment;
        // Both dialogs are dismissed before the context check, so they close even if the fragment
        // has lost its context.
        f.loadingDialog.dismiss();
        f.searchingDialog.dismiss();
        if (f.getContext() == null) {
            return;
        }
        // NoConnectionError extends NetworkError, so this first branch catches it and shows "No
        // Network!". An error that matches no branch produces no toast.
        if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            Toast.makeText(f.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(f.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ServerError) {
            Toast.makeText(f.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(f.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(f.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
