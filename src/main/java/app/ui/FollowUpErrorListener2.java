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

import com.qualator.axiom.FollowUpDialogFragment;

/**
 * Error handler for the follow-up submit. It dismisses the progress dialog first so the dialog
 * never stays open.
 */
public final class FollowUpErrorListener2 implements HttpRequest.ErrorListener {
    public final ProgressDialog progressDialog;
    public final FollowUpDialogFragment fragment;

    public FollowUpErrorListener2(final FollowUpDialogFragment fragment, final ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(final NetworkError volleyError) {
        this.progressDialog.dismiss();
        // No-network and timeout errors share one message.
        if (!(volleyError instanceof NoNetworkError) && !(volleyError instanceof TimeoutError)) {
            if (volleyError instanceof AuthError) {
                // The context is used without a null check, so this assumes the fragment is still
                // attached.
                Toast.makeText(this.fragment.o(), "Authentication Error!", 0).show();
            }
            else if (volleyError instanceof ServerError) {
                Toast.makeText(this.fragment.o(), "Server Side Error!", 0).show();
            }
            else if (volleyError instanceof ConnectionError) {
                Toast.makeText(this.fragment.o(), "Network Error!", 0).show();
            }
            else {
                // Error types not listed here return without a toast.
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
