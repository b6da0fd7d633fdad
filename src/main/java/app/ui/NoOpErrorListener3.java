/*
 * Volley error listener that ignores every failure, with no dialog change, toast or log.
 */
package app.ui;

public final class NoOpErrorListener3 implements com.android.volley.Response.ErrorListener {
    public NoOpErrorListener3() {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
