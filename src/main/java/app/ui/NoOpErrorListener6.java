/*
 * Volley error listener that drops every error without any reaction.
 */
package app.ui;

public final class NoOpErrorListener6 implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError exception) {
    }
}
