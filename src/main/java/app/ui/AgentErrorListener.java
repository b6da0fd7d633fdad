/*
 * Shows any failed Volley request from a NewLeadDialogFragment as a short toast of the error's
 * text, and does nothing once the fragment has no context.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;


import com.qualator.axiom.NewLeadDialogFragment;

public final class AgentErrorListener implements Response.ErrorListener {
    public final NewLeadDialogFragment fragment;

    public AgentErrorListener(final NewLeadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.getContext() != null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.fragment.getContext(), volleyError.toString(), 0).show();
        }
    }
}
