package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.MainActivity;

/**
 * Maps request errors to short toasts on the main activity; unlisted types show nothing.
 */
public final class ErrorToastListener22 implements c2.q_2.a_2 {

    public final MainActivity activity;
    public ErrorToastListener22(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void a(c2.v_2 error) {
        // The application context is used so the toast does not depend on the activity's window.
        Context ctx = activity.getApplicationContext();
        String msg;

        if (error instanceof c2.u_2) {
            msg = "No Network!";
        } else if (error instanceof c2.m_2) {
            msg = "No Network!";
        } else if (error instanceof c2.a_2) {
            msg = "Authentication Error!";
        } else if (error instanceof c2.t_2) {
            msg = "Server Side Error!";
        } else if (error instanceof c2.k_2) {
            msg = "Network Error!";
        } else if (error instanceof c2.n) {
            msg = "Parse Error!";
        } else {
            return;
        }

        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
