/*
 * Parses a reply as JSON only so that malformed bodies get logged. The parsed object is discarded
 * and nothing on screen changes.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonValidateListener implements com.android.volley.Response.Listener {
    public JsonValidateListener() {

    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
