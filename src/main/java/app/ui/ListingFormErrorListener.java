/*
 * Maps a failed NewLeadDialogFragment request to one of five fixed toasts by error class. Other
 * VolleyError types, or a detached fragment, produce no toast.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewLeadDialogFragment;

// Shows a toast describing the request failure while the fragment is still attached.
public final class ListingFormErrorListener implements com.android.volley.Response.ErrorListener
{
    public final NewLeadDialogFragment owner;

    public ListingFormErrorListener(NewLeadDialogFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
        // A detached fragment returns a null context, and a toast cannot be made without one.
        if (owner.getContext() != null) {
            // NoConnectionError extends NetworkError in Volley, so it is tested before the
            // NetworkError branch to keep its "No Network!" message.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(owner.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(owner.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(owner.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(owner.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(owner.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
