/*
 * Closes EmailActivity's progress dialog and shows 'Success' for any reply. The response body is
 * never read, so its content cannot change the outcome.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.EmailActivity;

public final class EmailSuccessListener implements com.android.volley.Response.Listener {
    public final EmailActivity activity;
    public EmailSuccessListener(EmailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
    }
}
