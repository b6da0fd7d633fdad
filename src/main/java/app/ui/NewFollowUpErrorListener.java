/*
 * Shows a toast describing why a follow-up dialog request failed. It does nothing if the dialog no
 * longer has a Context, and it shows nothing for error types outside the listed ones.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.qualator.axiom.FollowUpDialogFragment;

//Error listener class for follow up dialog request
public final class NewFollowUpErrorListener implements Response.ErrorListener {
    public final FollowUpDialogFragment fragment;

    public NewFollowUpErrorListener(FollowUpDialogFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No context means the dialog is detached, so no toast can be shown.
        if (fragment.getContext() == null) return;
        // TimeoutError and NoConnectionError are checked first. NoConnectionError is a Volley
        // subclass of NetworkError, so a later position would label it "Network Error!". A plain
        // VolleyError falls through every branch without a toast.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(fragment.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(fragment.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(fragment.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(fragment.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(fragment.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }


    }
}
