/*
 * Reports a failed lead-forward request on the follow-up screen as a toast that names the kind of
 * Volley failure, but only while the fragment is attached.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

public final class ForwardErrorListener implements com.android.volley.Response.ErrorListener {

    public final FollowUpFragment fragment;

    public ForwardErrorListener(FollowUpFragment followUpFragment) {
        this.fragment = followUpFragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // A detached fragment has no context, so nothing is shown.
        if (this.fragment.getContext() == null) {
            return;
        }
        // NoConnectionError is a Volley NetworkError subclass, so it must be tested before the
        // NetworkError branch; error types that match no branch show no toast.
        if ((volleyError instanceof com.android.volley.TimeoutError) || (volleyError instanceof com.android.volley.NoConnectionError)) {
            Toast.makeText(this.fragment.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(this.fragment.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.ServerError) {
            Toast.makeText(this.fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.NetworkError) {
            Toast.makeText(this.fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.ParseError) {
            Toast.makeText(this.fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
