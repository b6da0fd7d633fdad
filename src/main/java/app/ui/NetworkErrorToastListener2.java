package app.ui;

import android.widget.Toast;

import com.qualator.axiom.LeadsFragment;

/**
 * Maps request errors to toasts for the leads screen and always stops its refresh spinner first.
 */
final public class NetworkErrorToastListener2 implements c2.q_2.a_2 {
    public final LeadsFragment owner;
    public NetworkErrorToastListener2(LeadsFragment a) {
        owner = a;
    }

    @Override
    public void a(c2.v_2 error) {
        // Stopped before any check, so every error type ends the spinner, even one that shows no
        // toast.
        owner.refreshLayout.setRefreshing(false);
        Toast toast;

        if (error instanceof c2.u_2) {
            // Connection problems get the long duration; every other error type uses the short
            // one.
            toast = Toast.makeText(owner.getContext(), "No Network!", Toast.LENGTH_LONG);
        } else if (error instanceof c2.m_2) {
            toast = Toast.makeText(owner.getContext(), "No Network!", Toast.LENGTH_LONG);
        } else if (error instanceof c2.a_2) {
            toast = Toast.makeText(owner.getContext(), "Authentication Error!", Toast.LENGTH_SHORT);
        } else if (error instanceof c2.t_2) {
            toast = Toast.makeText(owner.getContext(), "Server Side Error!", Toast.LENGTH_SHORT);
        } else if (error instanceof c2.k_2) {
            toast = Toast.makeText(owner.getContext(), "Network Error!", Toast.LENGTH_SHORT);
        } else if (error instanceof c2.n) {
            toast = Toast.makeText(owner.getContext(), "Parse Error!", Toast.LENGTH_SHORT);
        } else {
            // Error types not listed here show no toast.
            return;
        }

        toast.show();
    }
}
