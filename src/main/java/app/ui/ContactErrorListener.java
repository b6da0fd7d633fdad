package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.EditLeadDialogFragment;

/**
 * Error handler for saving a lead contact; closes the progress dialog and explains the failure.
 */
public final class ContactErrorListener implements c2.Response.ErrorListener {

    public final ProgressDialog dialog;
    public final EditLeadDialogFragment fragment;

    public ContactErrorListener(EditLeadDialogFragment editLeadDialogFragment, ProgressDialog progressDialog) {
        this.fragment = editLeadDialogFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(c2.VolleyError volleyError) {
        // The dialog is dismissed before the detached check so it never stays open, even when no
        // toast can be shown.
        this.dialog.dismiss();
        // A detached fragment has no context for a toast, so the call stops here.
        if (this.fragment.o() == null) {
            return;
        }
        // Timeout and no-connection are checked first because NoConnectionError is a NetworkError
        // subtype; other unlisted errors show nothing.
        if ((volleyError instanceof c2.TimeoutError) || (volleyError instanceof c2.NoConnectionError)) {
            Toast.makeText(this.fragment.o(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.AuthFailureError) {
            Toast.makeText(this.fragment.o(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.ServerError) {
            Toast.makeText(this.fragment.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.NetworkError) {
            Toast.makeText(this.fragment.o(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.ParseError) {
            Toast.makeText(this.fragment.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
