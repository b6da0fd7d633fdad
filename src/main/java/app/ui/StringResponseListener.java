/*
 * Accepts a Volley response and discards it after treating it as a String.
 */
package app.ui;

public final class StringResponseListener implements com.android.volley.Response.Listener {
    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
    }
}
