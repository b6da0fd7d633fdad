package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

/**
 * Error callback for the approval details screen; shows "No Network" in the loading text for every
 * error and toasts a message by type.
 */
public final class NoNetworkErrorListener implements c2.q_2.a_2 {
    public final ApprovalsDetails details;

    public NoNetworkErrorListener(ApprovalsDetails details) {

        this.details = details;
    }

    @Override
    public void a(c2.v_2 error) {
            // Set for all error types, including authentication and server errors.
            details.loadingText.setText("No Network");
            // Unmatched error types leave only the loading text changed.
            if (error instanceof c2.u_2 || error instanceof c2.m_2) {
                Toast.makeText(details.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.a_2) {
                Toast.makeText(details.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.t_2) {
                Toast.makeText(details.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.k_2) {
                Toast.makeText(details.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof c2.n) {
                Toast.makeText(details.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }
