/*
 * Turns a failed reject approvability check into a short toast on the activity's application
 * context, with the text chosen by Volley error type.
 */
package com.qualator.axiom;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

final class RejectErrorListener implements Response.ErrorListener {

    final RejectConfirmListener confirmListener;

    public RejectErrorListener(RejectConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMessage = "";
        // NoConnectionError is tested before NetworkError because it is a subclass of it; in the
        // other order it would read Network Error.
        if (error instanceof TimeoutError || error instanceof NoConnectionError)
            errorMessage="No Network!";
        else if (error instanceof AuthFailureError)
            errorMessage="Authentication Error!";
        else if (error instanceof ServerError)
            errorMessage="Server Side Error!";
        else if (error instanceof NetworkError)
            errorMessage="Network Error!";
        else if (error instanceof ParseError)
            errorMessage="Parse Error!";
        else {
            // Unlisted error types, such as a plain VolleyError, produce no toast.
            return;
        }
        Toast.makeText(confirmListener.details.getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
    }
}
