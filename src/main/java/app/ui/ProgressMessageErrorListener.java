/*
 * On a failed Volley request, writes the error's localized message into the given progress dialog
 * and leaves the dialog open rather than dismissing it.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.ProgressDialog;


public final class ProgressMessageErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressMessageErrorListener(final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.progressDialog.setMessage(volleyError.getLocalizedMessage());
    }
}
