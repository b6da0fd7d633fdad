/*
 * Turns a Volley failure from a spec request into a short toast on the SpecEditDialog. Timeouts
 * and missing connections share "No Network!". Authentication, server, generic network and parse
 * errors each get their own text. Any other VolleyError is ignored.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.SpecEditDialog;

public final class SpecDeleteErrorListener implements com.android.volley.Response.ErrorListener {
    public final SpecEditDialog fragment;

    public SpecDeleteErrorListener(SpecEditDialog specsfragment) {
        this.fragment = specsfragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        String str;
        SpecEditDialog specsfragment = this.fragment;
        // This branch must stay ahead of the NetworkError test, because Volley's NoConnectionError
        // extends NetworkError and would otherwise be reported as "Network Error!".
        if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            str = "No Network!";
        } else if (error instanceof com.android.volley.AuthFailureError) {
            str = "Authentication Error!";
        } else if (error instanceof com.android.volley.ServerError) {
            str = "Server Side Error!";
        } else if (error instanceof com.android.volley.NetworkError) {
            str = "Network Error!";
        } else if (error instanceof com.android.volley.ParseError) {
            str = "Parse Error!";
        } else {
            return;
        }
        // No context means the dialog is detached, so no toast can be shown.
        if (specsfragment.getContext() == null) return;
        Toast.makeText(specsfragment.getContext(), str, 0).show();
    }
}
