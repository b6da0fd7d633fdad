/*
 * Volley error handler for CampaignFragment requests. It always dismisses the supplied
 * ProgressDialog. When the fragment still has a context, it also toasts one of five messages
 * picked by the error's class. An error of any other class is dropped after the dismissal.
 */
package app.ui;

import android.app.ProgressDialog;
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
import com.qualator.axiom.CampaignFragment;

public final class FragmentProgressErrorListener implements ErrorListener
{
    /**
     * Held only for its context; getContext is read again inside each branch rather than once.
     */
    private final CampaignFragment fragment;
    private final ProgressDialog dialog;

    public FragmentProgressErrorListener(final CampaignFragment fragment, final ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(final VolleyError error)
    {
        // Runs even when the fragment is detached, so a failed request does not leave the dialog
        // showing.
        this.dialog.dismiss();
        Context context;
        String text;

        // A detached fragment returns null from getContext; in that case only the dismissal above
        // takes effect.
        if (this.fragment.getContext() != null)
        {
            // Example: a request sent with no connection fails with NoConnectionError, a subclass
            // of NetworkError, and takes this first branch because it is tested first.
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
                context = this.fragment.getContext();
                text = "Parse Error!";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
