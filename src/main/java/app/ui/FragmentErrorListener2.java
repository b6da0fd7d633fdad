package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

/**
 * Shows the raw error text, and only while the fragment still has a context.
 */
public final class FragmentErrorListener2 implements c2.q_2.a_2 {

    public final FollowUpDialogFragment fragment;

    public FragmentErrorListener2(FollowUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(c2.v_2 networkError) {
        if (fragment.o() != null) {
            Toast.makeText(fragment.o(), networkError.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
