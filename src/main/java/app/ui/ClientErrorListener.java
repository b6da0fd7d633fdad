/*
 * Handles a failed request from the lead-editing dialog: it closes the progress dialog, shows the
 * error in a short toast, and writes its message with a retry hint into the dialog's tags
 * indicator.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.qualator.axiom.EditLeadDialogFragment;

public final class ClientErrorListener implements Response.ErrorListener {
    public final EditLeadDialogFragment activity;
    public final ProgressDialog dialog;

    public ClientErrorListener(EditLeadDialogFragment activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        // A null localized message is concatenated as the text null.
        activity.tagsIndicatorText.setText(error.getLocalizedMessage() + "\nClose and try again!");
    }
}
