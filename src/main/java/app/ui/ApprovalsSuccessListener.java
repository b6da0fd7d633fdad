/*
 * After an approval request succeeds, shows the raw response body, empties the Volley disk cache
 * and the member and log lists with their adapters, then reloads the approval details.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalsSuccessListener implements com.android.volley.Response.Listener {
    public final ApprovalsDetails details;

    public ApprovalsSuccessListener(ApprovalsDetails approvalsDetails) {
        details = approvalsDetails;
    }

    @Override
    public void onResponse(Object obj) {
        // The response must be a NetworkResponse, so the request behind this listener has to
        // deliver raw responses rather than strings.
        com.android.volley.NetworkResponse networkResponse = (com.android.volley.NetworkResponse) obj;
        Log.d("ressssssoo", new String(networkResponse.data));
        Toast.makeText(details.getApplicationContext(), new String(networkResponse.data), Toast.LENGTH_SHORT).show();
        // The cache is cleared so the reload below cannot be answered from a cached copy; the cast
        // requires the queue to use DiskBasedCache.
        com.android.volley.toolbox.DiskBasedCache cache = (com.android.volley.toolbox.DiskBasedCache) details.requestQueue.getCache();
        cache.clear();
        // Both lists are emptied and their adapters notified before reloading, so the screen
        // starts from empty lists.
        details.members.clear();
        details.memberAdapter.notifyDataSetChanged();
        details.logEntries.clear();
        details.logAdapter.notifyDataSetChanged();
        details.loadApprovalDetails();
    }
}
