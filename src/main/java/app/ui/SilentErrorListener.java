/*
 * An error listener whose handler is empty, so Volley failures routed here produce no feedback.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;


public final class SilentErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
