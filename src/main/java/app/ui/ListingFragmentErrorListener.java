package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

/**
 * Error handler for follow-up loads: always dismisses the progress dialog, then shows a toast.
 */
public final class ListingFragmentErrorListener implements c2.q_2.a_2
{
    public final FollowUpFragment fragment;
    public final ProgressDialog dialog;

    public ListingFragmentErrorListener(final FollowUpFragment fragment,
                                        final ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void a(final c2.v_2 error) {
        ProgressDialog progressdialog =dialog;
        // Dismissed before the host check, so the spinner is removed even when the fragment is
        // detached.
        progressdialog.dismiss();

        final FollowUpFragment fragment = this.fragment;

        // o() is null once the fragment is detached, and no toast is shown then.
        if (fragment.o() != null) {
            // Timeout and no-connection errors both map to "No Network!".
            if (error instanceof c2.u_2 || error instanceof c2.m_2) {
                Toast.makeText(fragment.o(), "No Network!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.a_2) {
                Toast.makeText(fragment.o(), "Authentication Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.t_2) {
                Toast.makeText(fragment.o(), "Server Side Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.k_2) {
                Toast.makeText(fragment.o(), "Network Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.n) {
                Toast.makeText(fragment.o(), "Parse Error!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
