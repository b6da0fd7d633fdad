package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

/**
 * Closes both dialogs, then shows a toast naming the error kind.
 */
public final class NetworkErrorListener implements c2.q_2.a_2 {
    public final FollowUpDialogFragment fragment;

    public NetworkErrorListener(FollowUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(c2.v_2 error) {
        FollowUpDialogFragment f = fragment;
        // Dismissing comes first so the dialogs close even when the fragment is detached.
        f.loadingDialog.dismiss();
        f.searchingDialog.dismiss();
        // No context means the fragment is detached, so no toast can be shown.
        if (f.getContext() == null) {
            return;
        }
        // The first matching check wins; unmatched errors close the dialogs with no message.
        if ((error instanceof c2.u_2) || (error instanceof c2.m_2)) {
            Toast.makeText(f.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.a_2) {
            Toast.makeText(f.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.t_2) {
            Toast.makeText(f.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.k_2) {
            Toast.makeText(f.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.n) {
            Toast.makeText(f.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
