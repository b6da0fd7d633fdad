package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

/**
 * Maps a volley error type to a short toast for the follow-up dialog.
 */
public final class NetworkErrorToastListener implements c2.q_2.a_2
{
    public final FollowUpDialogFragment fragment;

    public NetworkErrorToastListener(final FollowUpDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void a(final c2.v_2 error) {
        // The first two types share the "No Network!" message.
        if (error instanceof c2.u_2 || error instanceof c2.m_2) {
            Toast.makeText(this.fragment.activity, "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.a_2) {
            Toast.makeText(this.fragment.activity, "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.t_2) {
            // These branches use o() for the context while the ones above use the activity field.
            Toast.makeText(this.fragment.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.k_2) {
            Toast.makeText(this.fragment.o(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.n) {
            Toast.makeText(this.fragment.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
