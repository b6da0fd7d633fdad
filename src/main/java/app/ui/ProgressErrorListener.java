package app.ui;

import android.app.ProgressDialog;

/**
 * Error listener that shows the request error in the progress dialog instead of closing it. The
 * user then has to dismiss it.
 */
public final class ProgressErrorListener implements c2.q_2.a_2 {
    private final ProgressDialog progressDialog;

    public ProgressErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c2.v_2 error) {
        progressDialog.setMessage(error.getLocalizedMessage());
    }
}
