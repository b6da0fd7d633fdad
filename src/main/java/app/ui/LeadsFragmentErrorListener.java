/*
 * Reports a failed leads request. It dismisses the progress dialog, then shows a short toast
 * naming the error kind if the fragment is still attached.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qualator.axiom.LeadsFragment;

public final class LeadsFragmentErrorListener implements com.android.volley.Response.ErrorListener
{
    public final LeadsFragment fragment;
    public final ProgressDialog dialog;

    public LeadsFragmentErrorListener(final LeadsFragment fragment,
                                      final ProgressDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        // The dismiss comes before the context check, so the spinner closes even after the
        // fragment has gone.
        dialog.dismiss();
        Fragment fragment = this.fragment;

        if (fragment.getContext() != null) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so this test must stay
            // above the NetworkError branch or an offline device would show "Network Error!".
            // Error types not listed, such as a plain VolleyError, show no toast.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(fragment.getContext(), "No Network!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(fragment.getContext(), "Authentication Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(fragment.getContext(), "Server Side Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(fragment.getContext(), "Network Error!",
                        Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(fragment.getContext(), "Parse Error!",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
