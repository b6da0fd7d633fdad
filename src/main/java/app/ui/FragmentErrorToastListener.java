package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ListingSpecsFragment;

/**
 * Error callback for the listing specs fragment; toasts a message by error type while the fragment
 * is attached.
 */
public final class FragmentErrorToastListener implements c2.q_2.a_2 {
    public final ListingSpecsFragment activity;

    public FragmentErrorToastListener(ListingSpecsFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(c2.v_2 error) {

        if (activity.o() != null) {
            // Checks run in order, so the first matching type picks the message; unmatched types
            // show nothing.
            if (error instanceof c2.u_2 || error instanceof c2.m_2) {
                Toast.makeText(activity.o(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.a_2) {
                Toast.makeText(activity.o(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.t_2) {
                Toast.makeText(activity.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.k_2) {
                Toast.makeText(activity.o(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.n) {
                Toast.makeText(activity.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
