/*
 * Shows a short toast for a failed LeadsFragment request, such as ForwardRequest, with the text
 * chosen by the Volley error class. Nothing is shown when the fragment has no context. Unlike the
 * listeners that hold a ProgressDialog, it dismisses nothing.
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

public final class ForwardErrorListener2 implements Response.ErrorListener {
    public final LeadsFragment fragment;

    public ForwardErrorListener2(final LeadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // A toast needs a context, so a detached fragment gets no feedback.
        if (this.fragment.getContext() != null) {
            // Lost connection and timeout both read "No Network!". NoConnectionError must be
            // tested before NetworkError because it subclasses it, and a VolleyError of any class
            // not listed matches no branch and is dropped.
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
