/*
 * Volley error handler for requests started from a FollowUpFragment. It always closes the
 * fragment's refreshDialog. Then, only while the fragment still has a context, it shows one short
 * toast chosen by the runtime type of the error.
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
import com.qualator.axiom.FollowUpFragment;

public final class ActivityErrorListener implements ErrorListener
{
    private final FollowUpFragment activity;

    public ActivityErrorListener(FollowUpFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // This runs before the context check, so the progress dialog closes even when the fragment
        // has already been detached and no toast can be shown.
        activity.refreshDialog.dismiss();
        // getContext returns null once the fragment is detached from its host, and a toast cannot
        // be built without a context.
        if (activity.getContext() == null)
        {
            return;
        }

        Context context;
        String text;

        // In Volley NoConnectionError is a subclass of NetworkError, so it must be tested before
        // the NetworkError branch; otherwise it would show "Network Error!". Timeouts share the
        // "No Network!" text.
        if (error instanceof NoConnectionError || error instanceof TimeoutError)
        {
            // As in the fragment listeners, getContext was checked above to be non-null before
            // the toast is built.
            context = activity.getContext();
            text = "No Network!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof AuthFailureError)
        {
            context = activity.getContext();
            text = "Authentication Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ServerError)
        {
            context = activity.getContext();
            text = "Server Side Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof NetworkError)
        {
            context = activity.getContext();
            text = "Network Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else if (error instanceof ParseError)
        {
            // An error type that matches none of these branches, such as a plain VolleyError,
            // produces no toast; only the dialog dismissal above takes effect.
            context = activity.getContext();
            text = "Parse Error!";
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
