/*
 * Handles a successful approval submission. It shows the raw response body as a toast, then
 * empties the request cache, the member list and the log list. Finally it reloads the approval
 * details and hides the preview image.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalResponseListener implements com.android.volley.Response.Listener
{
    public final ApprovalsDetails details;

    public ApprovalResponseListener(final ApprovalsDetails details) {
        this.details = details;
    }

    @Override
    public final void onResponse(final Object response) {
        final com.android.volley.NetworkResponse rawResponse = (com.android.volley.NetworkResponse)response;
        final ApprovalsDetails details = this.details;
        // The body bytes are decoded with the platform's default charset.
        Toast.makeText(details.getApplicationContext(), new String(rawResponse.data), Toast.LENGTH_SHORT).show();
        // Clearing the cache means a reload through this queue is not answered from an earlier
        // cached entry.
        details.requestQueue.getCache().clear();
        // Each list is emptied and its adapter notified before the reload, so the reload starts
        // from empty lists.
        details.members.clear();
        details.memberAdapter.notifyDataSetChanged();
        details.logEntries.clear();
        details.logAdapter.notifyDataSetChanged();
        details.loadApprovalDetails();
        details.previewImage.setVisibility(View.GONE);
    }
}
