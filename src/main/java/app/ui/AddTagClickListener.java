/*
 * Checks the tag form in the leads fragment. When the tag name, status and sort fields all hold
 * text, it posts a TagCreateRequest to the company add_lead_tag endpoint through the fragment's
 * request queue. A progress dialog is shown before sending and is handed to both the success and
 * the error listener, so either outcome can close it. The alert dialog is passed on to the success
 * listener.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.context.ApiConfig;

import com.qualator.axiom.LeadsFragment;

public final class AddTagClickListener implements View.OnClickListener {
    public final LeadsFragment fragment;
    public final androidx.appcompat.app.AlertDialog dialogBuilder;

    public AddTagClickListener(LeadsFragment fragment, androidx.appcompat.app.AlertDialog dialogBuilder) {
        this.fragment = fragment;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        LeadsFragment f = fragment;
        // Becomes true only when all three fields hold text; any empty field leads to the toast
        // below instead.
        boolean finalEti = false;
        if (!f.tagSearchBox.getText().toString().isEmpty()) {
            if (!f.statusDropdown.getText().toString().isEmpty()) {
                if (!f.sortDropdown.getText().toString().isEmpty()) {
                    finalEti = true;
                }
            }
        }
        if (finalEti) {
            ProgressDialog progressDialog = new ProgressDialog(f.getContext());
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            com.android.volley.Request dropdownTagRequest = new TagCreateRequest(f, ApiConfig.companyUrl + "add_lead_tag.php", new TagAddListener(f, progressDialog, dialogBuilder), new ToastErrorListener(f, progressDialog));
            // Sets the request's retry policy to com.android.volley.DefaultRetryPolicy(0).
            dropdownTagRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The queue sends the request asynchronously, so onClick returns at once and the
            // outcome arrives through the listeners.
            f.requestQueue.add(dropdownTagRequest);
            return;
        }
        Toast.makeText(f.getContext(), "Fill all required fields marked with * ", Toast.LENGTH_LONG).show();
    }
}
