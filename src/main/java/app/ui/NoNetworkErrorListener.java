/*
 * Reports a Volley failure on ApprovalsDetails. The loading label always changes to 'No Network',
 * and then a toast names the error's class.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class NoNetworkErrorListener implements com.android.volley.Response.ErrorListener {
    public final ApprovalsDetails details;

    public NoNetworkErrorListener(ApprovalsDetails details) {

        this.details = details;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
            // The label is set for every error class, including server and authentication
            // failures, before the toast is chosen.
            details.loadingText.setText("No Network");
            // NoConnectionError extends NetworkError in Volley, so this check comes before the
            // NetworkError branch. Errors of other classes change only the label.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(details.getApplicationContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(details.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(details.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(details.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(details.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }
