package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public final class PasswordErrorListener implements c2.q_2.a_2 {

    public final ProgressDialog dialog;

    public final PasswordFragment fragment;

    /**
     * Closes the progress dialog, then toasts a message for the error type while the fragment is
     * attached.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        this.dialog.dismiss();
        final PasswordFragment fragment = this.fragment;
        if (fragment.o() != null) {
            Context context;
            String s;
            // c2.u_2 and c2.m_2 both give "No Network!".
            if (!(networkError instanceof c2.u_2) && !(networkError instanceof c2.m_2)) {
                if (networkError instanceof c2.a_2) {
                    context = fragment.o();
                    s = "Authentication Error!";
                }
                else if (networkError instanceof c2.t_2) {
                    context = fragment.o();
                    s = "Server Side Error!";
                }
                else if (networkError instanceof c2.k_2) {
                    context = fragment.o();
                    s = "Network Error!";
                }
                else {
                    // Any other error type returns silently, after the dialog has already been
                    // closed.
                    if (!(networkError instanceof c2.n)) {
                        return;
                    }
                    context = fragment.o();
                    s = "Parse Error!";
                }
            }
            else {
                context = fragment.o();
                s = "No Network!";
            }
            Toast.makeText(context, s, 0).show();
        }
    }

    public PasswordErrorListener(final PasswordFragment fragment, final ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
