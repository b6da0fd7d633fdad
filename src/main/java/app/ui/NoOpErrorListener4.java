/*
 * Volley error listener that ignores every failure, so a failed request gives no feedback.
 */
package app.ui;

public final class NoOpErrorListener4 implements com.android.volley.Response.ErrorListener {

    public NoOpErrorListener4() {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError networkError) {
    }
}
