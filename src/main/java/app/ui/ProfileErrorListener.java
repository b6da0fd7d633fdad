/*
 * Handles a failed profile load. It replaces the loading text, shows a toast naming the error
 * kind, then leaves the screen through onBackPressed.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.Agent_Profile;

public final class ProfileErrorListener implements com.android.volley.Response.ErrorListener
{
    public final Agent_Profile profile;

    public ProfileErrorListener(final Agent_Profile profile){
        this.profile = profile;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        final Agent_Profile profile = this.profile;
        // This text is set for every error type, not only network failures.
        profile.loadingText.setText("No network");

        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            // Only the no-network case uses a long toast. The application context lets the toast
            // outlive the screen that is closed below.
            Toast.makeText(profile.getApplicationContext(), "No Network!",
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(profile.getApplicationContext(), "Authentication Error!",
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ServerError) {
            Toast.makeText(profile.getApplicationContext(), "Server Side Error!",
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(profile.getApplicationContext(), "Network Error!",
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(profile.getApplicationContext(), "Parse Error!",
                    Toast.LENGTH_SHORT).show();
        }
        // This runs for every error, including kinds that get no toast, so any failure sends the
        // user back from this screen.
        profile.onBackPressed();
    }
}
