/*
 * Shows or hides one layout from a server reply. A "right" value of "1" makes it visible; anything
 * else sets GONE, so the layout takes no space.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public final class VisibilityResponseListener implements com.android.volley.Response.Listener {
    public final LinearLayout layout;

    public VisibilityResponseListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        LinearLayout layout = null;
        try {
            layout = this.layout;
            JSONObject jObject = new JSONObject(response);
            if (jObject.getString("right").equals("1")) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
