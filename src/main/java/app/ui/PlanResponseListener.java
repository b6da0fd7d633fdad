package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import c2.q_2;

/**
 * Parses the add-plan response only to catch malformed JSON; its content is never read.
 */
public final class PlanResponseListener implements q_2.b_2 {
        @Override
        public void a(Object response) {
            String stringResponse = ((String) response);
            try {
                JSONObject jsonObject = new JSONObject(stringResponse);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }}
