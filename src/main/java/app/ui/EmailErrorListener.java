package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.EmailActivity;

/**
 * Maps each known network error type to a short toast shown with the application context; error
 * types not listed here are dropped without any message.
 */
public final class EmailErrorListener implements c2.q_2.a_2 {

    public final EmailActivity activity;

    public EmailErrorListener(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c2.v_2 error) {
        Context context;
        String message;

        // Both of these types count as no connectivity and share one message.
        if (error instanceof c2.u_2 || error instanceof c2.m_2) {
            context = activity.getApplicationContext();
            message = "No Network!";
        } else if (error instanceof c2.a_2) {
            context = activity.getApplicationContext();
            message = "Authentication Error!";
        } else if (error instanceof c2.t_2) {
            context = activity.getApplicationContext();
            message = "Server Side Error!";
        } else if (error instanceof c2.k_2) {
            context = activity.getApplicationContext();
            message = "Network Error!";
        } else if (error instanceof c2.n) {
            context = activity.getApplicationContext();
            message = "Parse Error!";
        } else {
            // Unrecognised error types show nothing.
            return;
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
