/*
 * On click, raises the follow-up screen's static requestCode and shows its refresh dialog. It then
 * queues a StaffListRequest to getnextFollowUps.php, with FollowupsLoadListener handling success
 * and ActivityErrorListener handling failure.
 */
package app.ui;

import android.view.View;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpFragment;

public final class FollowUpClickListener implements View.OnClickListener
{
    public final FollowUpFragment screen;

    @Override
    public final void onClick(final View view) {
        // requestCode is static, so the count is shared by all instances; for example, three
        // clicks raise it by 300 in total.
        FollowUpFragment.requestCode += 100;
        final FollowUpFragment screen = this.screen;
        screen.refreshDialog.show();
        final StaffListRequest staffListRequest = new StaffListRequest(screen, ApiConfig.baseUrl + "getnextFollowUps.php", new FollowupsLoadListener(screen), new ActivityErrorListener(screen));
        // The request's k field gets a fresh com.android.volley.DefaultRetryPolicy built with 0 before it is queued.
        staffListRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        screen.requestQueue.add(staffListRequest);
    }

    public FollowUpClickListener(final FollowUpFragment screen) {
        this.screen = screen;
    }
}
