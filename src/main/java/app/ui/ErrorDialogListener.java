package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

public final class ErrorDialogListener implements c2.q_2.a_2
{
    public final ProgressDialog dialog;
    public final FollowUpFragment screen;

    public ErrorDialogListener(final FollowUpFragment screen, final ProgressDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog first, so it goes away even for error types that show no toast.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        this.dialog.dismiss();
        final FollowUpFragment screen = this.screen;
        // o() returns null once the fragment has left its host; no toast is made then.
        if (screen.o() != null) {
            Context context;
            String s;
            // c2.u_2 and c2.m_2 both give "No Network!".
            if (!(networkError instanceof c2.u_2) && !(networkError instanceof c2.m_2)) {
                if (networkError instanceof c2.a_2) {
                    context = screen.o();
                    s = "Authentication Error!";
                }
                else if (networkError instanceof c2.t_2) {
                    context = screen.o();
                    s = "Server Side Error!";
                }
                else if (networkError instanceof c2.k_2) {
                    context = screen.o();
                    s = "Network Error!";
                }
                else {
                    // Error types outside the listed ones end here without a message.
                    if (!(networkError instanceof c2.n)) {
                        return;
                    }
                    context = screen.o();
                    s = "Parse Error!";
                }
            }
            else {
                context = screen.o();
                s = "No Network!";
            }
            Toast.makeText(context, s, 0).show();
        }
    }
}
