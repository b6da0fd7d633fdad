/*
 * On a failed ListingSpecsActivity request, only closes the activity's progress dialog; no message
 * is shown and the error itself is ignored.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.qualator.axiom.ListingSpecsActivity;

public final class SpecsErrorListener implements Response.ErrorListener {
    public final ListingSpecsActivity activity;

    public SpecsErrorListener(ListingSpecsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
