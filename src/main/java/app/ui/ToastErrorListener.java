/*
 * Uses the same error-to-toast mapping as ErrorToastListener, but closes the ProgressDialog it was
 * constructed with instead of one held by the fragment. The fragment supplies only the context.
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

import com.qualator.axiom.LeadsFragment;

public final class ToastErrorListener implements Response.ErrorListener {
    public final LeadsFragment fragment;
    public final ProgressDialog dialog;

    public ToastErrorListener(LeadsFragment fragment, ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Closed before the context check, so the dialog goes away even when the fragment is
        // detached.
        dialog.dismiss();
        if (fragment.getContext() == null){
            return;
        }
        // Order matters: Volley's NoConnectionError extends NetworkError, so testing NetworkError
        // first would show "Network Error!" for it. A plain VolleyError gets no toast.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)){
            Toast.makeText(fragment.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        }else if (error instanceof AuthFailureError){
            Toast.makeText(fragment.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ServerError){
            Toast.makeText(fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof NetworkError){
            Toast.makeText(fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ParseError){
            Toast.makeText(fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
