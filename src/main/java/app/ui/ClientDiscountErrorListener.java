package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ExistingClientFragment;

public final class ClientDiscountErrorListener implements com.android.volley.Response.ErrorListener
{
    public final ExistingClientFragment fragment;

    public ClientDiscountErrorListener(final ExistingClientFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the raw error text as a short toast.
     */
    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        final ExistingClientFragment fragment = this.fragment;
        // getContext() returns null once the fragment has left its host; the toast is skipped in that case.
        if (fragment.getContext() != null) {
            // 0 is Toast.LENGTH_SHORT. VolleyError.toString() gives the class name, then the
            // message if there is one.
            Toast.makeText(fragment.getContext(), networkError.toString(), 0).show();
        }
    }
}
