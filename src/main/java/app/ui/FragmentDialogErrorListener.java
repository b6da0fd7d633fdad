/*
 * Volley error handler for EditClientDialog requests such as ClientIdRequest. It closes the
 * ProgressDialog it was given. Then, if the fragment is still attached, it shows a toast chosen by
 * the error's runtime type. Other error types, or a detached fragment, produce no toast.
 */
package app.ui;

import android.content.Context;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class FragmentDialogErrorListener implements ErrorListener
{
    /**
     * The fragment supplies only the context for the toast; the dialog to dismiss is passed in
     * separately rather than read from the fragment.
     */
    private final EditClientDialog fragment;
    private final ProgressDialog dialog;

    public FragmentDialogErrorListener(EditClientDialog fragment, ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Dismissed before the attached check, so the dialog closes even after the fragment has
        // gone.
        dialog.dismiss();

        if (this.fragment.getContext() != null)
        {
            Context context;
            String text;

            // Order matters here: Volley's NoConnectionError is a NetworkError, so testing
            // NetworkError first would hide the "No Network!" text.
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
