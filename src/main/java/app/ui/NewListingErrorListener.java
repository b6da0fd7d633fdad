package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewListing;

// Shows a toast describing why a new listing request failed.
public final class NewListingErrorListener implements c2.q_2.a_2
{
    public final NewListing listing;

    public NewListingErrorListener(NewListing activity)
    {
        // Holds the activity for its application context, which outlives the activity itself.
        this.listing = activity;
    }

    @Override
    public final void a(c2.v_2 error)
    {
        if (error instanceof c2.u_2 || error instanceof c2.m_2) {
            Toast.makeText(listing.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.a_2) {
            Toast.makeText(listing.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.t_2) {
            Toast.makeText(listing.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.k_2) {
            Toast.makeText(listing.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.n) {
            Toast.makeText(listing.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
