/*
 * Maps a Volley failure for ListingSpecsFragment to one short toast chosen by the error's class,
 * but only while the fragment has a context. It touches no views, and errors of other classes show
 * nothing.
 */
package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ListingSpecsFragment;

public final class FragmentErrorToastListener implements com.android.volley.Response.ErrorListener {
    public final ListingSpecsFragment activity;

    public FragmentErrorToastListener(ListingSpecsFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        if (activity.getContext() != null) {
            // NoConnectionError extends NetworkError in Volley, so this branch must come before
            // the NetworkError test for offline failures to read 'No Network!'.
            if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(activity.getContext(), "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.AuthFailureError) {
                Toast.makeText(activity.getContext(), "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ServerError) {
                Toast.makeText(activity.getContext(), "Server Side Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.NetworkError) {
                Toast.makeText(activity.getContext(), "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof com.android.volley.ParseError) {
                Toast.makeText(activity.getContext(), "Parse Error!", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
