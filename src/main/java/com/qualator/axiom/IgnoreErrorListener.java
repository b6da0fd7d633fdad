/*
 * A Volley error callback with an empty body, so request failures produce no visible effect.
 */
package com.qualator.axiom;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError networkError) {
        // Ignore errors
    }
}
