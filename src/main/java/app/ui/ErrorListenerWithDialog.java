/*
 * Handles a failed Volley request from the new-client screen. It closes the screen's progress
 * dialog and shows a short toast chosen by the error's type.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.qualator.axiom.NewClientFragment;

public final class ErrorListenerWithDialog implements com.android.volley.Response.ErrorListener {
    public final NewClientFragment fragment;
    public final ProgressDialog progressDialog;

    public ErrorListenerWithDialog(NewClientFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // The dialog is dismissed before the context check, so it closes even when the fragment is
        // detached.
        progressDialog.dismiss();
        NewClientFragment f = fragment;
        // A null context means the fragment is no longer attached, so no toast is shown.
        if (f.getContext() == null) {
            return;
        }
        // Order matters here. NoConnectionError is a subclass of NetworkError, so it is caught by
        // this branch and reads "No Network!" rather than "Network Error!". A plain VolleyError
        // matches no branch and shows no toast.
        if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            Toast.makeText(f.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(f.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ServerError) {
            Toast.makeText(f.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(f.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(f.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
