package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

/**
 * Error callback for the follow-up dialog that toasts the error's text.
 */
public final class FragmentErrorListener implements c2.q_2.a_2 {
    public final FollowUpDialogFragment fragment;

    public FragmentErrorListener(FollowUpDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(c2.v_2 error) {
        // The fragment may be detached by the time the error arrives, which leaves no context for
        // the toast.
        if (fragment.o() != null) {
            Toast.makeText(fragment.o(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
