/*
 * Validates the new-client form when its submit button is clicked, then either uploads the
 * attached pictures or posts the client details directly. Empty required fields are flagged on the
 * field itself, and any failed check ends with an "Enter all required fields!" toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.qualator.axiom.NewClientCallback;
import com.qualator.axiom.NewClientFragment;

import java.io.IOException;

public final class SubmitFormClickListener implements View.OnClickListener
{
    public final NewClientFragment form;

    public SubmitFormClickListener(final NewClientFragment form){
        this.form = form;
    }

    @Override
    public final void onClick(final View view) {
        final NewClientFragment form = this.form;

        // Validity depends on these five fields, and all five must be non-empty.
        final boolean areFieldsValid = !form.fullNameField.getText().toString().isEmpty() &&
                !form.emailEditField.getText().toString().isEmpty() && !form.phoneField.getText().toString().isEmpty() &&
                !form.idNumberField.getText().toString().isEmpty() && !form.leadNamesField.getText()
                .toString().isEmpty();

        boolean ok = false;

        if (!areFieldsValid) {
            if (form.fullNameField.getText().toString().isEmpty()) {
                form.fullNameField.setError("Can't Be Empty");
            }
            if (form.emailEditField.getText().toString().isEmpty()) {
                form.emailEditField.setError("Can't Be Empty");
            }
            if (form.phoneField.getText().toString().isEmpty()) {
                form.phoneField.setError("Can't Be Empty");
            }
            if (form.unitPriceField.getText().toString().isEmpty()) {
                form.unitPriceField.setError("Can't Be Empty");
            }
            if (form.idNumberField.getText().toString().isEmpty()) {
                form.idNumberField.setError("Can't Be Empty");
            }
            if (form.leadNamesField.getText().toString().isEmpty()) {
                form.leadNamesField.setError("Can't be empty");
            }
        } else {
            CharSequence emailValue = "Enter Right Email";
            if (!Patterns.EMAIL_ADDRESS.matcher(form.emailEditField.getText().toString())
                    .matches() && !Patterns.EMAIL_ADDRESS.matcher(form.nextOfKinEmailField.
                    getText().toString()).matches()) {
                if (form.getContext() != null) {
                    Toast.makeText(form.getContext(), emailValue, Toast.LENGTH_SHORT).show(); }
            } else ok = true;
        }
        if (ok) {
            // A single picture, whether a bitmap or a URI, sends the flow through uploadPictures;
            // with no pictures the details are saved right away.
            if (form.idBitmap != null || form.pinBitmap != null || form.idUri != null || form.pinUri != null) {
                try {
                    NewClientFragment.uploadPictures(form);
                }catch (final IOException e){
                    e.printStackTrace();
                }
            } else {
                final FragmentActivity getActivity = form.getActivity();
                final ProgressDialog progressDialog = new ProgressDialog(getActivity);
                // Touching outside the dialog cannot close it, and the same dialog is handed to
                // both NewClientCallback and DialogDismissListener.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage((CharSequence)"Submitting..");
                progressDialog.show();
                form.requestQueue.add(new ClientSaveRequest(form, form.setClientInfoUrl,
                        new NewClientCallback(form, progressDialog), new DialogDismissListener(progressDialog)));
            }
        } else {
            CharSequence inputError = "Enter all required fields!";
            Toast.makeText(form.getContext(), inputError, Toast.LENGTH_LONG).show();
        }
    }
}
