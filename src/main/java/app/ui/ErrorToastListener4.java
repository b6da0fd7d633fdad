package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ExistingClientFragment;

/**
 * Shows the raw error text as a toast, but only while the client fragment is attached.
 */
public final class ErrorToastListener4 implements c2.q_2.a_2 {
    public final ExistingClientFragment owner;
    public ErrorToastListener4(ExistingClientFragment a) {
        owner = a;
    }

    @Override
    public void a(c2.v_2 error) {
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
