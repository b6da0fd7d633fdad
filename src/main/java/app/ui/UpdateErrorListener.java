package app.ui;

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
 * Error toasts for the listing update, skipped once the fragment is detached.
 */
public final class UpdateErrorListener implements HttpRequest.ErrorListener {
    public final EditListingDialogFragment fragment;

    public UpdateErrorListener(final EditListingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkError volleyError) {
        if (this.fragment.o() != null) {
            // Timeout and no-network errors share a single message.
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
                else if (volleyError instanceof ParseError) {
                    Toast.makeText(this.fragment.o(), "Parse Error!", 0).show();
                }
            }
            else {
                Toast.makeText(this.fragment.o(), "No Network!", 0).show();
            }
        }
    }
}
