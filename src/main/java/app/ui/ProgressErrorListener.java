/*
 * Reports a failed Volley request inside the ProgressDialog it was given by replacing its message
 * with the error's localized message, leaving the dialog shown.
 */
package app.ui;

import android.app.ProgressDialog;

public final class ProgressErrorListener implements com.android.volley.Response.ErrorListener {
    private final ProgressDialog progressDialog;

    public ProgressErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.setMessage(error.getLocalizedMessage());
    }
}
