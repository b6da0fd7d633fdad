/*
 * Accepts any Volley error and does nothing with it; failures stay silent.
 */
package app.ui;

public final class NoOpErrorListener2 implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
