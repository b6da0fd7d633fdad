/*
 * Turns a failed request from the follow-up dialog into a short toast naming the Volley error
 * kind, and any other error type shows nothing. It has no progress dialog to close and does not
 * check whether the fragment is attached.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

public final class NetworkErrorToastListener implements com.android.volley.Response.ErrorListener
{
    public final FollowUpDialogFragment fragment;

    public NetworkErrorToastListener(final FollowUpDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        // NoConnectionError extends NetworkError in Volley, so this branch must stay above the
        // NetworkError test.
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(this.fragment.activity, "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(this.fragment.activity, "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ServerError) {
            // These branches use getContext() for the context while the ones above use the activity field.
            Toast.makeText(this.fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(this.fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(this.fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
