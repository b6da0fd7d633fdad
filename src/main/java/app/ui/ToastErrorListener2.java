package app.ui;

import android.widget.Toast;

import com.qualator.axiom.NewClientFragment;

/**
 * Shows the raw error text as a toast, but only while the fragment is attached.
 */
public final class ToastErrorListener2 implements com.android.volley.Response.ErrorListener {
    public final NewClientFragment owner;
    public ToastErrorListener2(NewClientFragment a) {
        owner = a;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (owner.getContext() != null) {
            Toast.makeText(owner.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
