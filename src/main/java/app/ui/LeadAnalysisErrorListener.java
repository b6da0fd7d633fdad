/*
 * Volley error handler for a LeadAnalysis screen. It closes the screen's progressDialog, then
 * shows a toast through the application context with text picked from the error's runtime type. An
 * unmatched error type only closes the dialog.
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
import com.qualator.axiom.LeadAnalysis;

public final class LeadAnalysisErrorListener implements ErrorListener
{
    private final LeadAnalysis analysis;

    public LeadAnalysisErrorListener(final LeadAnalysis analysis)
    {
        this.analysis = analysis;
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        // Closed first and unconditionally, so every failure reported here ends the progress
        // display even when no toast follows.
        this.analysis.progressDialog.dismiss();

        Context context;
        String text;

        // Tested before NetworkError because Volley's NoConnectionError is a subclass of it; a
        // timeout gets the same "No Network!" text.
        if (error instanceof NoConnectionError || error instanceof TimeoutError)
        {
            // The application context is not tied to an attached fragment, so no null guard
            // precedes these toasts.
            context = analysis.getApplicationContext();
            text = "No Network!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof AuthFailureError)
        {
            context = analysis.getApplicationContext();
            text = "Authentication Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ServerError)
        {
            context = analysis.getApplicationContext();
            text = "Server Side Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof NetworkError)
        {
            context = analysis.getApplicationContext();
            text = "Network Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ParseError)
        {
            context = analysis.getApplicationContext();
            text = "Parse Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
