package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.NewLeadDialogFragment;

public final class FragmentErrorListener3 implements c2.q_2.a_2 {

    public final NewLeadDialogFragment fragment;

    public FragmentErrorListener3(final NewLeadDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toasts a message for the error type; types not checked here show nothing.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        // c2.u_2 and c2.m_2 both give "No Network!".
        final boolean b = networkError instanceof c2.u_2;
        Context context;
        String s2;
        if (!b && !(networkError instanceof c2.m_2)) {
            if (networkError instanceof c2.a_2) {
                context = this.fragment.o();
                s2 = "Authentication Error!";
            }
            else if (networkError instanceof c2.t_2) {
                context = this.fragment.o();
                s2 = "Server Side Error!";
            }
            else if (networkError instanceof c2.k_2) {
                context = this.fragment.o();
                s2 = "Network Error!";
            }
            else {
                // Error types outside the listed ones return without a toast.
                if (!(networkError instanceof c2.n)) {
                    return;
                }
                context = this.fragment.o();
                s2 = "Parse Error!";
            }
        }
        else {
            context = this.fragment.o();
            s2 = "No Network!";
        }
        Toast.makeText(context, s2, 0).show();
    }
}
