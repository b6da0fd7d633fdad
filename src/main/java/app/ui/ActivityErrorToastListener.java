/*
 * Turns a Volley request failure into a short toast on a FollowUpFragment, after closing its
 * loading dialog. The error's class picks one message, and errors of any other class show no
 * toast.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

public final class ActivityErrorToastListener implements com.android.volley.Response.ErrorListener {
    public final FollowUpFragment activity;

    public ActivityErrorToastListener(FollowUpFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // The dialog is dismissed before the context check, so it closes even when the fragment is
        // no longer attached.
        activity.loadingDialog.dismiss();
        if (activity.getContext() != null) {
            // NoConnectionError is a subclass of NetworkError in Volley, so this test must stay
            // ahead of the NetworkError branch, or offline failures would read 'Network Error!'.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(activity.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(activity.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(activity.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(activity.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(activity.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
