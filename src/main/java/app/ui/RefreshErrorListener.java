/*
 * Ends the leads fragment's pull-to-refresh when a Volley request fails. It then shows a toast
 * chosen by the error's type, with long toasts for timeouts and lost connections and short ones
 * otherwise.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.LeadsFragment;

final public class RefreshErrorListener implements com.android.volley.Response.ErrorListener {
    public final LeadsFragment owner;
    public RefreshErrorListener(LeadsFragment a) {
        owner = a;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The spinner is stopped before the context check, so it ends even when the fragment is
        // detached.
        owner.refreshLayout.setRefreshing(false);
        if (owner.getContext() == null) {
            return;
        }
        Toast toast;

        // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested before
        // NetworkError to get "No Network!" and not "Network Error!".
        if (error instanceof com.android.volley.TimeoutError) {
            toast = Toast.makeText(owner.getContext(), "No Network!", Toast.LENGTH_LONG);
        } else if (error instanceof com.android.volley.NoConnectionError) {
            toast = Toast.makeText(owner.getContext(), "No Network!", Toast.LENGTH_LONG);
        } else if (error instanceof com.android.volley.AuthFailureError) {
            toast = Toast.makeText(owner.getContext(), "Authentication Error!", Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.ServerError) {
            toast = Toast.makeText(owner.getContext(), "Server Side Error!", Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.NetworkError) {
            toast = Toast.makeText(owner.getContext(), "Network Error!", Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.ParseError) {
            toast = Toast.makeText(owner.getContext(), "Parse Error!", Toast.LENGTH_SHORT);
        } else {
            // An error of any other type, such as a plain VolleyError, leaves without a toast.
            return;
        }

        toast.show();
    }
}
