/*
 * On a failed version check, only closes the main activity's progress dialog; the error is neither
 * shown nor logged.
 */
package app.ui;

import com.qualator.axiom.MainActivity;

public final class VersionCheckErrorListener implements com.android.volley.Response.ErrorListener
{
    public final MainActivity activity;

    public VersionCheckErrorListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError networkError) {
        this.activity.mProgressDialog.dismiss();
    }
}
