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

import com.qualator.axiom.LeadsFragment;

/**
 * Error handler for the listing load.
 */
public final class ListingErrorListener implements HttpRequest.ErrorListener {
    public final ProgressDialog progressDialog;
    public final LeadsFragment fragment;

    public ListingErrorListener(final LeadsFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(final NetworkError volleyError) {
        // The dialog is dismissed before the attach check, so it closes even after the fragment
        // has detached.
        this.progressDialog.dismiss();
        if (this.fragment.o() != null) {
            // Timeout and no-network errors share one message.
            if (!(volleyError instanceof NoNetworkError) && !(volleyError instanceof TimeoutError)) {
                if (volleyError instanceof AuthError) {
                    Toast.makeText(this.fragment.o(), "Authentication Error!", 0).show();
                }
                else if (volleyError instanceof ServerError) {
                    Toast.makeText(this.fragment.o(), "Server Side Error!", 0).show();
                }
                else if (volleyError instanceof ConnectionError) {
                    Toast.makeText(this.fragment.o(), "Network Error!", 0).show();
                }
                else {
                    // Unknown error types return without a toast.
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
}
