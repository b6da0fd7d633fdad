package app.ui;

import android.widget.Toast;

import com.qualator.axiom.SpecEditDialog;

/**
 * Shows a toast for known network error types in the spec dialog.
 */
public final class ErrorToastListener5 implements c2.q_2.a_2 {
    public final SpecEditDialog fragment;

    public ErrorToastListener5(SpecEditDialog specsfragment) {
        this.fragment = specsfragment;
    }

    @Override
    public final void a(c2.v_2 error) {
        String str;
        SpecEditDialog specsfragment = this.fragment;
        if ((error instanceof c2.u_2) || (error instanceof c2.m_2)) {
            str = "No Network!";
        } else if (error instanceof c2.a_2) {
            str = "Authentication Error!";
        } else if (error instanceof c2.t_2) {
            str = "Server Side Error!";
        } else if (error instanceof c2.k_2) {
            str = "Network Error!";
        } else if (error instanceof c2.n) {
            str = "Parse Error!";
        } else {
            // Any other error type is ignored with no toast.
            return;
        }
        Toast.makeText(specsfragment.o(), str, 0).show();
    }
}
