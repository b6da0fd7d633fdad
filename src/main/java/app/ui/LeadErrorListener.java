/*
 * Maps the failure class to one of five fixed messages. Any other VolleyError type, and any error
 * after the fragment has lost its context, shows nothing.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.EditLeadDialogFragment;

// Shows a toast describing the request failure while the fragment is still attached.
public final class LeadErrorListener implements com.android.volley.Response.ErrorListener
{
    public final EditLeadDialogFragment fragment;

    public LeadErrorListener(EditLeadDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
        // getContext is null once the fragment is detached, and a toast needs a context.
        if (fragment.getContext() != null) {
            // Order matters: in Volley NoConnectionError is a subclass of NetworkError. It must be
            // tested before the NetworkError branch, or it would show "Network Error!" instead of
            // "No Network!".
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(fragment.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(fragment.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
