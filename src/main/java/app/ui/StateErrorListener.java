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

import com.qualator.axiom.LeadsFragment;

/**
 * Error handler for the leads-by-state load.
 */
public final class StateErrorListener implements HttpRequest.ErrorListener {
    public final LeadsFragment fragment;

    public StateErrorListener(final LeadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkError volleyError) {
        // The progress dialog is dismissed before the context check, so it closes even when the
        // fragment is detached.
        this.fragment.progressDialog.dismiss();
        if (this.fragment.o() != null) {
            // Timeouts show the same toast as no network, and unlisted error types show nothing.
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
