/*
 * Shows a Volley error's toString text as a toast on FollowUpDialogFragment. The getContext check
 * skips the toast once the fragment is detached, and the listener does nothing else.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpDialogFragment;

public final class FragmentErrorListener implements com.android.volley.Response.ErrorListener {
    public final FollowUpDialogFragment fragment;

    public FragmentErrorListener(FollowUpDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
