package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

/**
 * Closes the progress dialog, then shows a toast for known error types.
 */
public final class VolleyErrorListener implements c2.q_2.a_2 {
    public final FollowUpDialogFragment fragment;
    public final ProgressDialog progressDialog;

    public VolleyErrorListener(FollowUpDialogFragment followupfragment, ProgressDialog progressDialog) {
        this.fragment = followupfragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void a(c2.v_2 error) {
        String str;
        // The progress dialog is dismissed for every error, even ones that show no toast.
        this.progressDialog.dismiss();
        FollowUpDialogFragment followupfragment = this.fragment;
        if ((error instanceof c2.u_2) || (error instanceof c2.m_2)) {
            str = "No Network!";
        } else if (error instanceof c2.a_2) {
            str = "Authentication Error!";
        } else if (error instanceof c2.t_2) {
            str = "Server Side Error!";
        } else if (error instanceof c2.k_2) {
            str = "Network Error!";
        } else if (error instanceof c2.n) {
            str = "Parse Error!";
        } else {
            // Error types not listed here show no message.
            return;
        }
        Toast.makeText(followupfragment.o(), str, 0).show();
    }
}
