package app.ui;

import android.widget.Toast;

import com.qualator.axiom.SalesFragment;

/**
 * Error callback for the sales fragment; toasts the error text and closes the progress dialog.
 */
public final class DismissErrorListener implements com.android.volley.Response.ErrorListener {
    public final SalesFragment activity;

    public DismissErrorListener(SalesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // The toast is shown before the dialog closes, and only while the fragment has a context.
        if (activity.getContext() != null) Toast.makeText(activity.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
