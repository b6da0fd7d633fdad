/*
 * Volley error handler that only closes the given ProgressDialog; it shows no message and ignores
 * the error's type.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class DialogDismissListener implements ErrorListener
{
    private final ProgressDialog dialog;

    public DialogDismissListener(final ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        this.dialog.dismiss();
    }
}
