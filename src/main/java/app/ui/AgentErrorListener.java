package app.ui;

import android.widget.Toast;

import network.HttpRequest;
import network.NetworkError;

import com.qualator.axiom.NewLeadDialogFragment;

/**
 * Toasts the raw error text for the agent-list request, but only while the fragment still has a
 * context.
 */
public final class AgentErrorListener implements HttpRequest.ErrorListener {
    public final NewLeadDialogFragment fragment;

    public AgentErrorListener(final NewLeadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkError volleyError) {
        if (this.fragment.o() != null) {
            Toast.makeText(this.fragment.o(), volleyError.toString(), 0).show();
        }
    }
}
