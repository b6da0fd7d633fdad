/*
 * Receives Volley errors and ignores them, so a failed request has no visible effect.
 */
package app.ui;

public final class NoOpErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
