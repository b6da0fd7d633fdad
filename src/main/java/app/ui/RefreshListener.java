/*
 * Serves swipe-to-refresh for two different screens. The int passed at construction decides how
 * target is cast. On the leads screen, isRetrieving decides between reloading the leads of the
 * selected campaign and re-requesting the campaign list.
 */
package app.ui;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.context.ApiConfig;

import com.qualator.axiom.CampaignsLoadCallback;
import com.qualator.axiom.LeadsFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Selector value: 0 treats target as ApprovalsFragment; every other value treats it as
     * LeadsFragment.
     */
    public final int type;
    /**
     * Its class must match type, or the cast in onRefresh throws ClassCastException.
     */
    public final Object target;

    public RefreshListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Type 0 reloads the approvals list; any other type refreshes the leads screen.
    @Override
    public final void onRefresh() {
        int i = this.type;
        Object target = this.target;
        switch (i){
            case 0:
                ApprovalsFragment approvalsFragment = (ApprovalsFragment) target;
                int requestFlag = ApprovalsFragment.REQUEST_FLAG;
                approvalsFragment.loadApprovals();
                break;
            default:
                LeadsFragment lf = (LeadsFragment) target;
                // When isRetrieving is true, only the leads of selectedCampaign are reloaded.
                // Otherwise a RefreshLoginRequest to _updated_login.php is queued, with
                // CampaignsLoadCallback on success and RefreshErrorListener on failure.
                if (lf.isRetrieving){
                    Toast.makeText(lf.getContext(), "Refreshing Leads", Toast.LENGTH_SHORT).show();
                    lf.loadLeadsForCampaign(lf.selectedCampaign);
                } else {
                    Toast.makeText(lf.getContext(), "Refreshing Campaigns", Toast.LENGTH_SHORT).show();
                    com.android.volley.Request rq = new RefreshLoginRequest(lf, ApiConfig.baseUrl + "_updated_login.php", new CampaignsLoadCallback(lf), new RefreshErrorListener(lf));
                    // The retry policy uses an initial timeout of 0 ms with Volley's default retry
                    // count and backoff multiplier.
                    rq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    lf.requestQueue.add(rq);
                }
                break;
        }
    }
}
