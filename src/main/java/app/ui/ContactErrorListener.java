/*
 * Handles a failed lead-contact save: it first dismisses the progress dialog, then shows a toast
 * naming the kind of Volley failure if the fragment is still attached.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.EditLeadDialogFragment;

public final class ContactErrorListener implements com.android.volley.Response.ErrorListener {

    public final ProgressDialog dialog;
    public final EditLeadDialogFragment fragment;

    public ContactErrorListener(EditLeadDialogFragment editLeadDialogFragment, ProgressDialog progressDialog) {
        this.fragment = editLeadDialogFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // The dialog is dismissed before the context check so that it closes even when the
        // fragment has already been detached.
        this.dialog.dismiss();
        // getContext() returns null once the fragment is detached, and Toast needs a context.
        if (this.fragment.getContext() == null) {
            return;
        }
        // NoConnectionError subclasses NetworkError in Volley, so it is matched here before the
        // generic NetworkError branch; error types that match no branch show no toast.
        if ((volleyError instanceof com.android.volley.TimeoutError) || (volleyError instanceof com.android.volley.NoConnectionError)) {
            Toast.makeText(this.fragment.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(this.fragment.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.ServerError) {
            Toast.makeText(this.fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.NetworkError) {
            Toast.makeText(this.fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof com.android.volley.ParseError) {
            Toast.makeText(this.fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
