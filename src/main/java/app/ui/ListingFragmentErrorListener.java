/*
 * Reports a failed follow-up request. It closes the progress dialog, then shows a short toast
 * naming the Volley error kind if the fragment still has a context.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

public final class ListingFragmentErrorListener implements com.android.volley.Response.ErrorListener
{
    public final FollowUpFragment fragment;
    public final ProgressDialog dialog;

    public ListingFragmentErrorListener(final FollowUpFragment fragment,
                                        final ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        ProgressDialog progressdialog =dialog;
        // This runs before the attachment check, so the spinner is closed whether or not a toast
        // can follow.
        progressdialog.dismiss();

        final FollowUpFragment fragment = this.fragment;

        // getContext() is null once the fragment is detached, and no toast is shown then.
        if (fragment.getContext() != null) {
            // This test comes first because NoConnectionError extends NetworkError in Volley; any
            // VolleyError subtype not matched below leaves the screen silent.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(fragment.getContext(), "No Network!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(fragment.getContext(), "Authentication Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(fragment.getContext(), "Server Side Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(fragment.getContext(), "Network Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(fragment.getContext(), "Parse Error!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
