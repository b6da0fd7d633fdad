package app.ui;

import android.app.ProgressDialog;

import network.HttpRequest;
import network.NetworkError;

/**
 * Replaces the progress message with the error's localized text. It does not dismiss the dialog.
 */
public final class ProgressMessageErrorListener implements HttpRequest.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressMessageErrorListener(final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(NetworkError volleyError) {
        this.progressDialog.setMessage(volleyError.getLocalizedMessage());
    }
}
