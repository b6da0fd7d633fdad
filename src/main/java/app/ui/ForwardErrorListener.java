package app.ui;

import android.widget.Toast;

import com.qualator.axiom.FollowUpFragment;

/**
 * Error handler for the lead-forward request; toasts a message by error kind.
 */
public final class ForwardErrorListener implements c2.Response.ErrorListener {

    public final FollowUpFragment fragment;

    public ForwardErrorListener(FollowUpFragment followUpFragment) {
        this.fragment = followUpFragment;
    }

    @Override
    public final void onErrorResponse(c2.VolleyError volleyError) {
        // Skips all toasts once the fragment has no host context.
        if (this.fragment.o() == null) {
            return;
        }
        // Order matters: NoConnectionError would otherwise match the NetworkError branch. Errors
        // of types not listed are dropped without notice.
        if ((volleyError instanceof c2.TimeoutError) || (volleyError instanceof c2.NoConnectionError)) {
            Toast.makeText(this.fragment.o(), "No Network!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.AuthFailureError) {
            Toast.makeText(this.fragment.o(), "Authentication Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.ServerError) {
            Toast.makeText(this.fragment.o(), "Server Side Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.NetworkError) {
            Toast.makeText(this.fragment.o(), "Network Error!", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof c2.ParseError) {
            Toast.makeText(this.fragment.o(), "Parse Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
