package app.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Error listener that ignores every failure and shows nothing.
 */
public final class NoOpErrorListener5 implements ErrorListener
{
    @Override
    public void onErrorResponse(VolleyError error)
    {
        // NO-OP, this block is supposed to be empty!!!
    }
}
