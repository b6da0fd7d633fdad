package app.ui;

import android.widget.Toast;

import com.qualator.axiom.MainActivity;

/**
 * Error callback for the main activity; closes the progress dialog and toasts a message by error
 * type.
 */
public final class MainErrorToastListener implements c2.q_2.a_2 {
    public final MainActivity activity;

    public MainErrorToastListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(c2.v_2 error) {
        activity.progressDialog.dismiss();
        if (error instanceof c2.u_2 || error instanceof c2.m_2) {
            // The application context is used, so the toast does not depend on the activity
            // window.
            Toast.makeText(activity.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.a_2) {
            Toast.makeText(activity.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.t_2) {
            Toast.makeText(activity.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.k_2) {
            Toast.makeText(activity.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof c2.n) {
            // Error types not matched above show no toast, though the dialog is already closed.
            Toast.makeText(activity.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }

    }
}
