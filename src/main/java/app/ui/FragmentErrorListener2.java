/*
 * Reports a Volley failure for the follow-up dialog as a long toast showing the error's toString
 * text.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

public final class FragmentErrorListener2 implements com.android.volley.Response.ErrorListener {

    public final FollowUpDialogFragment fragment;

    public FragmentErrorListener2(FollowUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError networkError) {
        // getContext returns null once the fragment is detached, so no toast is shown for a
        // response that arrives after the dialog is gone.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), networkError.toString(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
