package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ExistingClientFragment;

public final class ErrorToastListener3 implements c2.q_2.a_2
{
    public final ExistingClientFragment fragment;

    public ErrorToastListener3(final ExistingClientFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the raw error text as a short toast.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        final ExistingClientFragment fragment = this.fragment;
        // o() returns null once the fragment has left its host; the toast is skipped in that case.
        if (fragment.o() != null) {
            Toast.makeText(fragment.o(), networkError.toString(), 0).show();
        }
    }
}
