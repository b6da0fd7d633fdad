/*
 * Volley error handler for NewLeadDialogFragment requests that only reports the error. While the
 * fragment still has a context, it shows a short toast chosen by the error's runtime type. No
 * dialog is dismissed here, and errors of other types or a detached fragment produce nothing.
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
import com.qualator.axiom.NewLeadDialogFragment;

public final class TypesErrorListener implements ErrorListener
{
    private final NewLeadDialogFragment fragment;

    public TypesErrorListener(final NewLeadDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // getContext is null once the fragment detaches; this single check covers all the
        // branches, each of which reads it again.
        if (this.fragment.getContext() != null)
        {
            Context context;
            String text;

            // Volley's NoConnectionError extends NetworkError, so this test comes before the
            // NetworkError branch; timeouts share the same message.
            if (error instanceof NoConnectionError || error instanceof TimeoutError)
            {
                context = this.fragment.getContext();
                text = "No Network!";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof AuthFailureError)
            {
                context = this.fragment.getContext();
                text = "Authentication Error!";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof ServerError)
            {
                context = this.fragment.getContext();
                text = "Server Side Error!";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof NetworkError)
            {
                context = this.fragment.getContext();
                text = "Network Error!";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            else if (error instanceof ParseError)
            {
                // Example: a response that cannot be parsed arrives as ParseError and shows "Parse
                // Error!".
                context = this.fragment.getContext();
                text = "Parse Error!";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
