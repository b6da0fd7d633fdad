package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpListFragment;

/**
 * Error callback for the follow-up list; closes the loading dialog and toasts a message by error
 * type.
 */
public final class ActivityErrorToastListener implements c2.q_2.a_2 {
    public final FollowUpListFragment activity;

    public ActivityErrorToastListener(FollowUpListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(c2.v_2 error) {

        // Dismissed before the attached check, so the dialog closes even when no toast can be
        // shown.
        activity.loadingDialog.dismiss();
        if (activity.o() != null) {
            // Error types not listed here produce no toast.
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
