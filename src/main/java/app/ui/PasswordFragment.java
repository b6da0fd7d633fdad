/*
 * Builds the change-password dialog on top of LockDialogFragment. onCreateView binds the views,
 * lets the inherited strength watcher guard submit, and on submit shows a progress dialog and
 * queues a PasswordChangeRequest to the company URL's changePassword.php. Both listeners receive
 * that same dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.qualator.axiom.Agent_Profile;
import com.qualator.axiom.R;

import app.context.ApiConfig;

/**
 * The change-password screen that the home screen shows after a password reset: it sends the
 * current and the new password once the new one is strong and confirmed.
 */
public class PasswordFragment extends LockDialogFragment {
    public Agent_Profile agent;
    public EditText currentPasswordField;
    public EditText newPasswordField;
    public Button exitButton;
    public TextView passwordText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        // The cast means this dialog must be hosted by Agent_Profile; any other activity throws
        // ClassCastException here.
        agent = (Agent_Profile) getActivity();
        currentPasswordField = view.findViewById(R.id.editCurrentPassword);
        // Both names point to one view, so the inherited watcher, which reads passwordField, rates
        // the new password.
        newPasswordField = passwordField = view.findViewById(R.id.editNewPassword);
        confirmPasswordInput = view.findViewById(R.id.editConfirmPassword);
        strengthMessage = view.findViewById(R.id.textPasswordStrength);
        submitButton = view.findViewById(R.id.btnChangePassword);
        passwordText = view.findViewById(R.id.textChangedPassword);
        exitButton = view.findViewById(R.id.btnExitPassword);
        // Must run after the assignments above, because it uses submitButton and
        // confirmPasswordInput and would fail on null views.
        watchPassword();
        submitButton.setOnClickListener(v -> {
            ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setMessage("Changing password...");
            dialog.show();
            // A new request queue is made on each tap, and the request is given this fragment.
            Volley.newRequestQueue(getContext()).add(new PasswordChangeRequest(this,
                    ApiConfig.companyUrl + "changePassword.php",
                    new PasswordChangeListener(this, dialog), new PasswordErrorListener(this, dialog)));
        });
        exitButton.setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Opens the same encrypted file through ApiConfig.getPrefs, which throws IllegalStateException
     * if the key or file cannot be opened.
     */
    public SharedPreferences prefs() {
        return ApiConfig.getPrefs(getContext());
    }
}
