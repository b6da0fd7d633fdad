/*
 * Volley error handler for a Specific_FollowUp screen. It closes the screen's progressDialog, then
 * shows a short toast whose text depends on the error's runtime type. Errors of any other type
 * only close the dialog.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.qualator.axiom.Specific_FollowUp;

public final class FollowUpErrorListener implements ErrorListener
{
    private final Specific_FollowUp screen;

    public FollowUpErrorListener(final Specific_FollowUp screen)
    {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        // The dialog is closed first for every error, before any branch is chosen.
        this.screen.progressDialog.dismiss();

        Context context;
        String text;

        // Volley's NoConnectionError extends NetworkError, so this test must come first; otherwise
        // a lost connection would be reported as "Network Error!".
        if (error instanceof NoConnectionError || error instanceof TimeoutError)
        {
            // The toast uses the screen's application context, so no attached-state check is made
            // here, unlike the fragment-based handlers.
            context = screen.getApplicationContext();
            text = "No Network!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof AuthFailureError)
        {
            context = screen.getApplicationContext();
            text = "Authentication Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ServerError)
        {
            context = screen.getApplicationContext();
            text = "Server Side Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof NetworkError)
        {
            context = screen.getApplicationContext();
            text = "Network Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ParseError)
        {
            context = screen.getApplicationContext();
            text = "Parse Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
