/*
 * Turns Volley request failures in the edit-client dialog into short toasts, one message per error
 * type. It shows nothing for error types it does not list, or once the fragment has no context.
 */
package app.ui;

import android.widget.Toast;

public final class ErrorResponseListener implements com.android.volley.Response.ErrorListener {
    public final EditClientDialog owner;

    public ErrorResponseListener(EditClientDialog editClientDialog) {
        this.owner = editClientDialog;
    }

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		androidx.fragment.app.Fragment fragment = owner;
		if (fragment.getContext() != null) {
			String message;
			// NoConnectionError is checked first because in Volley it is a NetworkError subclass;
			// testing it later would show "Network Error!" instead.
			if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
				message = "No Network!";
			} else if (error instanceof com.android.volley.AuthFailureError) {
				message = "Authentication Error!";
			} else if (error instanceof com.android.volley.ServerError) {
				message = "Server Side Error!";
			} else if (error instanceof com.android.volley.NetworkError) {
				message = "Network Error!";
			} else if (error instanceof com.android.volley.ParseError) {
				message = "Parse Error!";
			} else {
				return;
			}
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(fragment.getContext(), message, 0).show();
		}
	}
}
