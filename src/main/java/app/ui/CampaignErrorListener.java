/*
 * Shows a failed Volley request from the leads screen as a short toast, with the message chosen by
 * the error's type. Nothing is shown if the fragment has no context, or if the error is of a type
 * not listed.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.qualator.axiom.LeadsFragment;

public final class CampaignErrorListener implements com.android.volley.Response.ErrorListener
{
    /**
     * Fragment whose context is used for the toast.
     */
    public final LeadsFragment screen;

    public CampaignErrorListener(final LeadsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        final LeadsFragment screen = this.screen;
        // getContext() returns null once the fragment detaches. In that case the whole report is
        // skipped, so Toast never gets a null context.
        if (screen.getContext() != null) {
            Context context;
            String s;
            // com.android.volley.TimeoutError and com.android.volley.NoConnectionError both give "No Network!".
            if (!(networkError instanceof com.android.volley.TimeoutError) && !(networkError instanceof com.android.volley.NoConnectionError)) {
                if (networkError instanceof com.android.volley.AuthFailureError) {
                    context = screen.getContext();
                    s = "Authentication Error!";
                }
                else if (networkError instanceof com.android.volley.ServerError) {
                    context = screen.getContext();
                    s = "Server Side Error!";
                }
                else if (networkError instanceof com.android.volley.NetworkError) {
                    // Only NetworkError subtypes other than NoConnectionError reach this branch,
                    // because the first test already took NoConnectionError.
                    context = screen.getContext();
                    s = "Network Error!";
                }
                else {
                    // Any other VolleyError, including the base class itself, returns here without
                    // a toast.
                    if (!(networkError instanceof com.android.volley.ParseError)) {
                        return;
                    }
                    context = screen.getContext();
                    s = "Parse Error!";
                }
            }
            else {
                context = screen.getContext();
                s = "No Network!";
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, s, 0).show();
        }
    }
}
