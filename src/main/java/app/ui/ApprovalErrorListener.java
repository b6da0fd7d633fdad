package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalErrorListener implements c2.q_2.a_2
{
    public final ApprovalsDetails details;

    public ApprovalErrorListener(final ApprovalsDetails details) {
        this.details = details;
    }

    /**
     * Maps the error type to a short toast; types not checked here show nothing.
     */
    @Override
    public final void a(final c2.v_2 networkError) {
        // c2.u_2 and c2.m_2 both give "No Network!".
        final boolean b = networkError instanceof c2.u_2;
        Context context;
        String s2;
        if (!b && !(networkError instanceof c2.m_2)) {
            if (networkError instanceof c2.a_2) {
                // The application context is used, so the toast still shows after the screen has
                // closed.
                context = this.details.getApplicationContext();
                s2 = "Authentication Error!";
            }
            else if (networkError instanceof c2.t_2) {
                context = this.details.getApplicationContext();
                s2 = "Server Side Error!";
            }
            else if (networkError instanceof c2.k_2) {
                context = this.details.getApplicationContext();
                s2 = "Network Error!";
            }
            else {
                // Error types outside the listed ones return without a message.
                if (!(networkError instanceof c2.n)) {
                    return;
                }
                context = this.details.getApplicationContext();
                s2 = "Parse Error!";
            }
        }
        else {
            context = this.details.getApplicationContext();
            s2 = "No Network!";
        }
        Toast.makeText(context, s2, 0).show();
    }
}
