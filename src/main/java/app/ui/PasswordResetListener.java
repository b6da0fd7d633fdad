/*
 * Handles a password reset reply for MainActivity. It closes the progress dialog, records in
 * secure preferences that the password changed, shows the returned password, and passes the raw
 * reply to the activity's changePasswordHandler.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualator.axiom.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordResetListener implements com.android.volley.Response.Listener {
    public final MainActivity activity;
    public final TextView passwordView;
    public final LinearLayout passwordLayout ;

    public PasswordResetListener(MainActivity activity, TextView passwordView, LinearLayout passwordLayout) {

        this.activity = activity;
        this.passwordView = passwordView;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        activity.mProgressDialog.dismiss();
        // The flag is written before the JSON is parsed, so it becomes 'yes' even when the reply
        // cannot be read.
        SharedPreferences.Editor editor = activity.getSecurePrefs().edit();
        editor.putString("ispasswordChanged", "yes");
        editor.apply();
        try {
            JSONObject responseObject = new JSONObject(response);
            passwordView.setText(responseObject.getString("password"));
            passwordLayout.setVisibility(View.VISIBLE);
            // The handler receives the unparsed reply string only after the password is shown. A
            // missing 'password' key skips both steps.
            Message msg = new Message();
            msg.obj = response;
            activity.changePasswordHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
