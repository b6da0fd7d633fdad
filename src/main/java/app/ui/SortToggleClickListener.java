/*
 * Toggles the sort order of the leads screen's campaign list on each click. When isPaging is true,
 * the list is sorted in Campaign.OrderComparator's order and shown with the expand-less icon; when
 * false, it is sorted in reverse with the expand-more icon. Each click flips the flag, then points
 * the adapter at the sorted list and refreshes it.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.ListingLeadAdapter;
import com.qualator.axiom.R;

import java.util.Collections;

public final class SortToggleClickListener implements View.OnClickListener
{
    public final LeadsFragment screen;

    @Override
    public final void onClick(final View view) {
        final LeadsFragment screen = this.screen;
        if (screen.isPaging) {
            // Collections.sort is stable, so campaigns the comparator ranks equal keep their
            // relative order.
            Collections.sort(screen.campaigns, new Campaign.OrderComparator());
            screen.campaignCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_quiet_24dp, 0);
            screen.isPaging = false;
        }
        else {
            Collections.sort(screen.campaigns, Collections.reverseOrder(new Campaign.OrderComparator()));
            screen.campaignCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_quiet_24dp, 0);
            screen.isPaging = true;
        }
        final ListingLeadAdapter campaignAdapter = screen.campaignAdapter;
        // The list is sorted in place, so the adapter is given the same list object and then
        // notified to redraw.
        campaignAdapter.items = screen.campaigns;
        campaignAdapter.notifyDataSetChanged();
    }

    public SortToggleClickListener(final LeadsFragment screen) {
        this.screen = screen;
    }
}
