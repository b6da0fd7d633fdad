/*
 * Shows a failed request's VolleyError.toString() as a short toast on the new-client fragment, and
 * skips the toast when the fragment has no context.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewClientFragment;

public final class LeadNamesErrorListener implements com.android.volley.Response.ErrorListener {
    public final NewClientFragment owner;
    public LeadNamesErrorListener(NewClientFragment a) {
        owner = a;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // A null context means the fragment is detached, and Toast needs a context.
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
