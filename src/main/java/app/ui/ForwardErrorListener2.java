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
 * Error toasts for the lead-forward request. Nothing is shown once the fragment has no context,
 * which avoids a toast on a detached fragment.
 */
public final class ForwardErrorListener2 implements HttpRequest.ErrorListener {
    public final LeadsFragment fragment;

    public ForwardErrorListener2(final LeadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkError volleyError) {
        if (this.fragment.o() != null) {
            // No-network and timeout errors map to one message.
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
