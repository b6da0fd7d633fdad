/*
 * Toggles the order of the follow-up list on click. It sorts followUps ascending or descending by
 * FollowUpItem.ItemComparator, flips the arrow on moreLabel and gives the list to followUpAdapter.
 * isRefreshing is true when the next click sorts ascending.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.FollowUpAdapter;
import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.FollowUpItem;
import com.qualator.axiom.R;

import java.util.Collections;

public final class SortClickListener implements View.OnClickListener {

    public final FollowUpFragment screen;

    public SortClickListener(FollowUpFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // A NullPointerException inside is caught and ignored, so the click stops at that point.
        try {
            if (screen.isRefreshing) {
                Collections.sort(screen.followUps, new FollowUpItem.ItemComparator());
                screen.moreLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_quiet_24dp, 0);
                screen.isRefreshing = false;
            } else {
                Collections.sort(screen.followUps, Collections.reverseOrder(new FollowUpItem.ItemComparator()));
                screen.moreLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_quiet_24dp, 0);
                screen.isRefreshing = true;
            }

            FollowUpAdapter adapter = screen.followUpAdapter;
            // The adapter receives the same list object that was sorted, then is told to redraw.
            adapter.items = screen.followUps;
            adapter.notifyDataSetChanged();
        } catch (NullPointerException ignore) {
        }

    }
}
