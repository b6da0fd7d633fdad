package app.ui;

import android.widget.Toast;

import com.qualator.axiom.ApprovalsDetails;

public final class ApprovalResponseListener implements c2.q_2.b_2
{
    public final ApprovalsDetails details;

    public ApprovalResponseListener(final ApprovalsDetails details) {
        this.details = details;
    }

    /**
     * Shows the raw server body, then clears and reloads both lists and hides the preview.
     */
    @Override
    public final void a(final Object response) {
        final c2.l_2 rawResponse = (c2.l_2)response;
        final ApprovalsDetails details = this.details;
        // The bytes are decoded with the platform default charset.
        Toast.makeText(details.getApplicationContext(), new String(rawResponse.a), 0).show();
        ((d2.c_2)details.requestQueue.e).a();
        // Each list is cleared and its adapter told before the reload, so no stale rows show in
        // between.
        details.members.clear();
        details.memberAdapter.d();
        details.logEntries.clear();
        details.logAdapter.d();
        details.loadApprovalDetails();
        details.previewImage.setVisibility(8);
    }
}
