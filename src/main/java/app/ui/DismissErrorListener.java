package app.ui;

import android.widget.Toast;

import com.qualator.axiom.SalesFragment;

/**
 * Error callback for the sales fragment; toasts the error text and closes the progress dialog.
 */
public final class DismissErrorListener implements c2.q_2.a_2 {
    public final SalesFragment activity;

    public DismissErrorListener(SalesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(c2.v_2 error) {

        // The toast is shown before the dialog closes; the fragment's context is used without an
        // attached check.
        Toast.makeText(activity.o(), error.toString(), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
