/*
 * Volley success callback for posted plan rows: it casts the response to a String, parses it as a
 * JSON object and keeps nothing from it, printing a stack trace only when parsing fails.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class PlanResponseListener implements Response.Listener {
        @Override
        public void onResponse(Object response) {
            String stringResponse = ((String) response);
            try {
                JSONObject jsonObject = new JSONObject(stringResponse);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }}
