package app.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.context.ApiConfig;
import app.util.UrlBuilder;

import com.qualator.axiom.LeadsFragment;

/**
 * Validates the required tag fields, then sends the create request with a progress dialog.
 */
public final class AddTagClickListener implements View.OnClickListener {
    public final LeadsFragment fragment;
    public final androidx.appcompat.app.b_2 dialogBuilder;

    public AddTagClickListener(LeadsFragment fragment, androidx.appcompat.app.b_2 dialogBuilder) {
        this.fragment = fragment;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View v) {
        LeadsFragment f = fragment;
        // Name, type and relation are required; the description is optional.
        boolean finalEti = false;
        if (!f.tagSearchBox.getText().toString().isEmpty()) {
            if (!f.statusDropdown.getText().toString().isEmpty()) {
                if (!f.sortDropdown.getText().toString().isEmpty()) {
                    finalEti = true;
                }
            }
        }
        if (finalEti) {
            // The dialog is handed to both listeners so either outcome can close it.
            ProgressDialog progressDialog = new ProgressDialog(f.getContext());
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            c2.o_2 dropdownTagRequest = new TagCreateRequest(f, UrlBuilder.a(new StringBuilder(), ApiConfig.L, "add_lead_tag.php"), new TagAddListener(f, progressDialog, dialogBuilder), new ToastErrorListener(f, progressDialog));
            // Sets the request's retry policy to c2.f_2(0).
            dropdownTagRequest.k = new c2.f_2(0);
            f.requestQueue.a(dropdownTagRequest);
            return;
        }
        // Length 1 is the long toast duration.
        Toast.makeText(f.getContext(), "Fill all required fields marked with * ", 1).show();
    }
}
