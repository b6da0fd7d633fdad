package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import network.HttpRequest;

/**
 * Runs after a listing update succeeds. It hands the server message back to the target fragment
 * and also writes it to shared preferences.
 */
public final class UpdateSuccessListener implements HttpRequest.ResponseCallback {
    public final EditListingDialogFragment fragment;

    public UpdateSuccessListener(final EditListingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object object) {
        final String message = (String) object;
        Toast.makeText(this.fragment.dialogView.getContext(), "UPDATED", 0).show();
        // The result is delivered and the dialog dismissed only when a target fragment is set.
        if (this.fragment.B() != null) {
            Intent intent = new Intent();
            intent.putExtra("message", message);
            this.fragment.B().D(this.fragment.j, -1, intent);
            this.fragment.j0(false, false);
        }
        SharedPreferences sharedPreferences = this.fragment.dialogView.getContext().getSharedPreferences("refreshed", 0);
        sharedPreferences.edit().putString("message", message).apply();
        // The listener is registered after the write, so this particular change does not reach it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.fragment.preferenceListener);
    }
}
