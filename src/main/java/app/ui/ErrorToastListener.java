/*
 * Reports a failed LeadsFragment request: it closes the fragment's progress dialog and, while the
 * fragment is still attached, shows a short toast naming the kind of Volley error.
 */
package app.ui;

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

public final class ErrorToastListener implements Response.ErrorListener {
    public final LeadsFragment fragment;

    public ErrorToastListener(LeadsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Dismissing before the context check closes the dialog even when the fragment has been
        // detached.
        fragment.progressDialog.dismiss();
        if (fragment.getContext() == null){
            return;
        }
        // In Volley, NoConnectionError extends NetworkError, so it must be tested before the
        // NetworkError branch. Errors that match none of these types show no toast.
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
