package app.ui;

import android.widget.Toast;

import com.qualator.axiom.Agent_Profile;

/**
 * On profile load failure, shows why and then leaves the screen.
 */
public final class ProfileErrorListener implements c2.q_2.a_2
{
    public final Agent_Profile profile;

    public ProfileErrorListener(final Agent_Profile profile){
        this.profile = profile;
    }

    @Override
    public final void a(final c2.v_2 error) {
        final Agent_Profile profile = this.profile;
        // The text is set to "No network" whatever the type of the error.
        profile.loadingText.setText("No network");

        if (error instanceof c2.u_2 || error instanceof c2.m_2) {
            // Only the no-network case uses a long toast.
            Toast.makeText(profile.getApplicationContext(), "No Network!",
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof c2.a_2) {
            Toast.makeText(profile.getApplicationContext(), "Authentication Error!",
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.t_2) {
            Toast.makeText(profile.getApplicationContext(), "Server Side Error!",
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.k_2) {
            Toast.makeText(profile.getApplicationContext(), "Network Error!",
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.n) {
            Toast.makeText(profile.getApplicationContext(), "Parse Error!",
                    Toast.LENGTH_SHORT).show();
        }
        // Always leaves the profile screen, even for error types with no matching message.
        profile.onBackPressed();
    }
}
