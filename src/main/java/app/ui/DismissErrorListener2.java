package app.ui;

import com.qualator.axiom.MainActivity;

public final class DismissErrorListener2 implements com.android.volley.Response.ErrorListener
{
    public final MainActivity activity;

    public DismissErrorListener2(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the progress dialog; the user sees no error message.
     */
    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        this.activity.mProgressDialog.dismiss();
    }
}
