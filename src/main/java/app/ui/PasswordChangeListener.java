/*
 * Handles a successful password change response. It closes the progress dialog, re-enables the
 * exit button labelled EXIT, and shows the password from the response. If the fragment still has a
 * context, it also stores "no" under ispasswordChanged in the fragment's preferences and starts
 * MainActivity.
 */
package app.ui;

import android.view.View;
import android.app.ProgressDialog;
import android.content.Intent;

import com.qualator.axiom.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeListener implements com.android.volley.Response.Listener {

    public final ProgressDialog dialog;

    public final PasswordFragment fragment;

    @Override
    public final void onResponse(final Object response) {
        final String s = (String)response;
        // The dialog and button are reset before parsing, so they recover even when the body is
        // not valid JSON.
        this.dialog.dismiss();
        final PasswordFragment fragment = this.fragment;
        fragment.exitButton.setText("EXIT");
        fragment.exitButton.setEnabled(true);
        try {
            final JSONObject jsonObject = new JSONObject(s);
            fragment.passwordText.setText(jsonObject.getString("password"));
            fragment.passwordText.setVisibility(View.VISIBLE);
        }
        catch (JSONException ex) {
            // A parse failure only skips showing the password; the preference write and the move
            // to MainActivity below still happen.
            ex.printStackTrace();
        }
        // No context means the fragment is detached, so nothing is left to open.
        if (fragment.getContext() == null) {
            return;
        }
        final android.content.SharedPreferences.Editor editor = fragment.prefs().edit();
        editor.putString("ispasswordChanged", "no");
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        fragment.startActivity(new Intent(fragment.getContext(), MainActivity.class));
    }

    public PasswordChangeListener(final PasswordFragment fragment, final ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
