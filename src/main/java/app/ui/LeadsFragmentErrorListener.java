package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.o_2;

import com.qualator.axiom.LeadsFragment;

/**
 * Same mapping as the follow-up handler, for the leads list.
 */
public final class LeadsFragmentErrorListener implements c2.q_2.a_2
{
    public final LeadsFragment fragment;
    public final ProgressDialog dialog;

    public LeadsFragmentErrorListener(final LeadsFragment fragment,
                                      final ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void a(final c2.v_2 error) {
        // The dialog is closed on every error, before any check on the fragment.
        dialog.dismiss();
        o_2 fragment = this.fragment;

        // A detached fragment has no context, so no toast is shown.
        if (fragment.o() != null) {
            // The order matters only where one error type extends another; the first match wins.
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
