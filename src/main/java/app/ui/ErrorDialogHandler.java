package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import network.AuthError;
import network.ConnectionError;
import network.HttpRequest;
import network.NetworkError;
import network.NoNetworkError;
import network.ParseError;
import network.ServerError;
import network.TimeoutError;

/**
 * Shows a short toast for each known network error type and always dismisses the progress dialog
 * first, so the dialog never stays stuck on screen after a failure.
 */
public final class ErrorDialogHandler implements HttpRequest.ErrorListener {
    public final ClientPaymentsDialog fragment;
    public final ProgressDialog progressDialog;

    public ErrorDialogHandler(final ClientPaymentsDialog fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(final NetworkError volleyError) {
        this.progressDialog.dismiss();
        // No-network and timeout errors share one message. Any type not checked below returns
        // silently after the dialog has closed.
        if (!(volleyError instanceof NoNetworkError) && !(volleyError instanceof TimeoutError)) {
            if (volleyError instanceof AuthError) {
                // There is no null check on the fragment's context here, unlike the lead
                // listeners.
                Toast.makeText(this.fragment.o(), "Authentication Error!", 0).show();
            }
            else if (volleyError instanceof ServerError) {
                Toast.makeText(this.fragment.o(), "Server Side Error!", 0).show();
            }
            else if (volleyError instanceof ConnectionError) {
                Toast.makeText(this.fragment.o(), "Network Error!", 0).show();
            }
            else {
                if (!(volleyError instanceof ParseError)) {
                    return;
                }
                Toast.makeText(this.fragment.o(), "Parse Error!", 0).show();
            }
        }
        else {
            Toast.makeText(this.fragment.o(), "No Network!", 0).show();
        }
    }
}
