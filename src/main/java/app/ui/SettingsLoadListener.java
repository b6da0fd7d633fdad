/*
 * Handles the settings reply for MainActivity. It stores the raw reply text on the activity,
 * clears the default shared preferences, checks that the reply has a media.media_links array, and
 * then saves the text of activity.slots under "mainImages".
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qualator.axiom.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsLoadListener implements com.android.volley.Response.Listener {
    public final MainActivity activity;
    public SettingsLoadListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(Object response) {

        String settingsString = (String) response;
        // The raw text is stored before parsing, so it is kept even when the JSON is malformed.
        activity.contactsJson = settingsString;

        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // The clear is only staged in the editor. If parsing throws, apply is never reached, so
        // neither the clear nor the new value is written.
        editor.clear();

        try {
            JSONObject jsonObject = new JSONObject(settingsString);

            JSONObject mediaSettings = jsonObject.getJSONObject("media");
            JSONArray mediaLinks = mediaSettings.getJSONArray("media_links");

            String[] mediaNames = new String[mediaLinks.length()];

            // The stored value is activity.slots as text at this moment, not data from this reply.
            editor.putString("mainImages", activity.slots.toString());
            editor.apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
