/*
 * Volley calls it when a request from NewClientFragment fails, and the toast shows the error's
 * toString text.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewClientFragment;

// Shows the error and closes the progress dialog.
public final class ErrorDismissListener implements com.android.volley.Response.ErrorListener
{
    public final NewClientFragment owner;

    public ErrorDismissListener(NewClientFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error)
    {
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs even when the fragment has no context, so the progress dialog closes whether or not
        // a toast appeared.
        owner.progressDialog.dismiss();
    }
}
