/*
 * After an EditListingDialogFragment update succeeds, this toasts UPDATED, hands the reply string
 * to the target fragment as an OK result and dismisses the dialog. It then stores the reply under
 * message in the refreshed preferences.
 */
package app.ui;

import com.android.volley.Response;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;


public final class UpdateSuccessListener implements Response.Listener {
    public final EditListingDialogFragment fragment;

    public UpdateSuccessListener(final EditListingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        final String message = (String) object;
        Toast.makeText(this.fragment.dialogView.getContext(), "UPDATED", Toast.LENGTH_SHORT).show();
        if (this.fragment.getTargetFragment() != null) {
            Intent intent = new Intent();
            intent.putExtra("message", message);
            // -1 is Activity.RESULT_OK, and the dialog is dismissed only when a target fragment
            // exists.
            this.fragment.getTargetFragment().onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
            this.fragment.dismiss();
        }
        // Mode 0 is MODE_PRIVATE. The reply is stored and the fragment's listener registered even
        // when no target fragment exists.
        SharedPreferences sharedPreferences = this.fragment.dialogView.getContext().getSharedPreferences("refreshed", 0);
        sharedPreferences.edit().putString("message", message).apply();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.fragment.preferenceListener);
    }
}
