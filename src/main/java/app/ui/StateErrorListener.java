/*
 * Handles failures of StateRequest for LeadsFragment. It dismisses the fragment's own
 * progressDialog and, while a context remains, shows a short toast whose text depends on the
 * Volley error class.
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


import com.qualator.axiom.LeadsFragment;

public final class StateErrorListener implements Response.ErrorListener {
    public final LeadsFragment fragment;

    public StateErrorListener(final LeadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // This uses the fragment's progressDialog field rather than one passed in, so that field
        // must be non-null when an error arrives.
        this.fragment.progressDialog.dismiss();
        if (this.fragment.getContext() != null) {
            // Lost connection and timeout read "No Network!". NoConnectionError extends
            // NetworkError, so it has to be tested here first, and errors of any class not listed
            // get no toast.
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
