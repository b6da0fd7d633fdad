/*
 * Shows a failed request's VolleyError.toString() as a short toast on the existing-client
 * fragment, but only while it has a context.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ExistingClientFragment;

public final class ErrorToastListener4 implements com.android.volley.Response.ErrorListener {
    public final ExistingClientFragment owner;
    public ErrorToastListener4(ExistingClientFragment a) {
        owner = a;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // A detached fragment has no context, so the error is dropped without a toast.
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
