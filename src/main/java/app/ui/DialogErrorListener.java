/*
 * Handles a failed payment-dialog request. It closes the progress dialog it was given, then shows
 * a toast for the error type if the dialog fragment still has a Context.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

//Error listener class for payment dialog request
public final class DialogErrorListener implements Response.ErrorListener {
    public final ClientPaymentsDialog fragment;
    public final ProgressDialog dialog;

    public DialogErrorListener(ClientPaymentsDialog fragment_, ProgressDialog dialog_) {
        fragment = fragment_;
        dialog = dialog_;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before the context check, so the spinner closes even when the fragment is
        // detached and no toast can be shown.
        dialog.dismiss();

        if (fragment.getContext() != null) {
            // NoConnectionError extends NetworkError in Volley, so it must be tested before the
            // NetworkError branch. A plain VolleyError matches none of these branches and shows no
            // toast.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(fragment.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(fragment.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
