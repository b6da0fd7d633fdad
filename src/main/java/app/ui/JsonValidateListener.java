package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback that only checks the response parses as a JSON object and then discards it.
 */
public final class JsonValidateListener implements c2.q_2.b_2 {
    public JsonValidateListener() {

    }

    @Override
    public void a(Object result) {
        String response = (String) result;
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
