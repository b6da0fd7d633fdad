package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewClientFragment;

/**
 * Shows the raw error text as a toast, but only while the fragment is attached.
 */
public final class ToastErrorListener2 implements c2.q_2.a_2 {
    public final NewClientFragment owner;
    public ToastErrorListener2(NewClientFragment a) {
        owner = a;
    }

    @Override
    public void a(c2.v_2 error) {
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
