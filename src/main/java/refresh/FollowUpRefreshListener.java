package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualator.axiom.FollowUpFragment;

/**
 * Pull to refresh on the follow-ups tab reloads them; FollowUpLoadListener stops the spinner.
 */
public final class FollowUpRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FollowUpFragment fragment;

    public FollowUpRefreshListener(FollowUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Every pull starts a new load. Nothing here checks whether a load is already running.
        fragment.loadFollowUps();
    }
}
