/*
 * Shows a short toast for a failed request from EditListingDialogFragment, with the text chosen by
 * the Volley error class, and shows nothing once the fragment has lost its context. It holds no
 * progress dialog and closes none.
 */
package app.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.widget.Toast;


public final class UpdateErrorListener implements Response.ErrorListener {
    public final EditListingDialogFragment fragment;

    public UpdateErrorListener(final EditListingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.getContext() != null) {
            // NoConnectionError and TimeoutError share "No Network!". The former subclasses
            // NetworkError, so this test must come before the NetworkError branch, and a
            // VolleyError of any class not listed is ignored.
            if (!(volleyError instanceof NoConnectionError) && !(volleyError instanceof TimeoutError)) {
                if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(this.fragment.getContext(), "Authentication Error!", 0).show();
                }
                else if (volleyError instanceof ServerError) {
                    Toast.makeText(this.fragment.getContext(), "Server Side Error!", 0).show();
                }
                else if (volleyError instanceof NetworkError) {
                    Toast.makeText(this.fragment.getContext(), "Network Error!", 0).show();
                }
                else if (volleyError instanceof ParseError) {
                    Toast.makeText(this.fragment.getContext(), "Parse Error!", 0).show();
                }
            }
            else {
                Toast.makeText(this.fragment.getContext(), "No Network!", 0).show();
            }
        }
    }
}
