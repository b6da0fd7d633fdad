/*
 * Maps a failed new-listing request to one of five fixed toasts by error class. Other VolleyError
 * types show nothing.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewListing;

// Shows a toast describing why a new listing request failed.
public final class NewListingErrorListener implements com.android.volley.Response.ErrorListener
{
    public final NewListing listing;

    public NewListingErrorListener(NewListing activity)
    {
        this.listing = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
        // NoConnectionError extends NetworkError in Volley, so this branch has to come before the
        // NetworkError test.
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            // The application context stays valid after the activity closes, so the toast is shown
            // without a context check.
            Toast.makeText(listing.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(listing.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ServerError) {
            Toast.makeText(listing.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(listing.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(listing.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
