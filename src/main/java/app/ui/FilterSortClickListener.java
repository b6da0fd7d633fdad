/*
 * Toggles name sorting of the leads list on click. When a filter is active it sorts filterResults,
 * otherwise the full leads list, either ascending or descending by LeadItem.ItemNameComparator. It
 * then flips the arrow icon on analysisTitle and hands the sorted list to leadsAdapter.
 * isSearching records the direction of the next sort: true means the next click sorts ascending.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.R;

import java.util.Collections;

public final class FilterSortClickListener implements View.OnClickListener {

    public final LeadsFragment screen;

    public FilterSortClickListener(LeadsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // A NullPointerException anywhere in this block is caught and ignored, so the click stops
        // there and any steps already done stay done.
        try {

            if (screen.isFiltering) {
                // Clearing searchLeads and notifying drops any displayed search results before the
                // sorted list replaces them.
                screen.searchLeads.clear();
                screen.leadsAdapter.notifyDataSetChanged();
                if (screen.isSearching) {
                    // Sorts ascending by name and shows the less-arrow; the next click sorts
                    // descending. Example: names B, A, C become A, B, C, then C, B, A on the
                    // following click.
                    Collections.sort(screen.filterResults,
                            new LeadItem.ItemNameComparator());
                    screen.analysisTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_quiet_24dp, 0);
                    screen.isSearching = false;
                } else {
                    Collections.sort(screen.filterResults,
                            Collections.reverseOrder(
                                    new LeadItem.ItemNameComparator()));
                    screen.analysisTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_quiet_24dp, 0);
                    screen.isSearching = true;
                }
                screen.leadsAdapter.setLeads(screen.filterResults);
            } else {
                // Same toggle as above, applied to the unfiltered leads list.
                screen.searchLeads.clear();
                screen.leadsAdapter.notifyDataSetChanged();

                if (screen.isSearching) {
                    Collections.sort(screen.leads,
                            new LeadItem.ItemNameComparator());
                    screen.analysisTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_quiet_24dp, 0);
                    screen.isSearching = false;
                } else {
                    Collections.sort(screen.leads,
                            Collections.reverseOrder(
                                    new LeadItem.ItemNameComparator()));
                    screen.analysisTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_quiet_24dp, 0);
                    screen.isSearching = true;
                }
                screen.leadsAdapter.setLeads(screen.leads);
            }
        } catch (NullPointerException ignore) {
        }
    }
}
