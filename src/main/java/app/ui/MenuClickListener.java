/*
 * Handles the leads screen's menu actions, chosen by the action index given at construction.
 * Action 0 opens the new-lead dialog when the network is available and otherwise shows a snackbar.
 * Every other action rebuilds the leads, searchResults and filterResults lists from stateLeads and
 * then removes entries by status. Because of this, each filter starts from the full state list
 * instead of stacking on an earlier filter.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.NewLeadDialogFragment;
import com.qualator.axiom.R;
import com.google.android.material.snackbar.Snackbar;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final LeadsFragment owner;

    public MenuClickListener(LeadsFragment leadsFragment, int i) {
        this.action = i;
        this.owner = leadsFragment;
    }

    @Override
    public final void onClick(View view) {
        Snackbar snackbar;
        // Any action other than 0, 1 or 2 falls through to the default filter.
        switch (this.action) {
            case 0:
                if (owner.isNetworkAvailable()) {
                    try {
                        NewLeadDialogFragment newLeadDialogFragment = new NewLeadDialogFragment();
                        newLeadDialogFragment.setTargetFragment(owner, 0);
                        newLeadDialogFragment.show(owner.agentProfile.getSupportFragmentManager(), "new lead");
                        return;
                    } catch (NullPointerException ignored) {
                        return;
                    }
                }
                // The snackbar is anchored to the swipe-refresh layout found inside the clicked
                // view.
                snackbar = Snackbar.make((SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout), "Make Sure You Have Internet Connection", Snackbar.LENGTH_LONG);
                snackbar.setAction("OK", new NoOpClickListener4());
                snackbar.setActionTextColor(owner.getResources().getColor(android.R.color.holo_red_light));
                snackbar.show();
                return;
            case 1:
                LeadsFragment leadsFragment = owner;
                if (Build.VERSION.SDK_INT >= 24) {
                    // The order matters: searchResults is refilled before filterResults copies it,
                    // so filterResults also starts as the full stateLeads list.
                    leadsFragment.leads.clear();
                    leadsFragment.searchResults.clear();
                    leadsFragment.searchResults.addAll(leadsFragment.stateLeads);
                    leadsFragment.leads.addAll(leadsFragment.stateLeads);
                    leadsFragment.filterResults.clear();
                    leadsFragment.filterResults.addAll(leadsFragment.searchResults);
                    // StatusFilterPredicate(1) removes leads whose status lacks "meeting", so
                    // leads keeps only those with "meeting"; a status of "Meeting booked" stays.
                    leadsFragment.leads.removeIf(new StatusFilterPredicate(1));
                    leadsFragment.filterResults.removeIf(new LeadStatusFilter(1));
                    // leadsAdapter is notified once, after both lists are filtered.
                    leadsFragment.leadsAdapter.notifyDataSetChanged();
                    return;
                }
                // Filtering needs API 24; older devices keep the list unchanged.
                return;
            case 2:
                LeadsFragment leadsFragment2 = owner;
                if (Build.VERSION.SDK_INT >= 24) {
                    leadsFragment2.leads.clear();
                    leadsFragment2.searchResults.clear();
                    leadsFragment2.searchResults.addAll(leadsFragment2.stateLeads);
                    leadsFragment2.leads.addAll(leadsFragment2.stateLeads);
                    leadsFragment2.filterResults.clear();
                    leadsFragment2.filterResults.addAll(leadsFragment2.searchResults);
                    leadsFragment2.leads.removeIf(new LeadStatusFilter(5));
                    // StatusFilterPredicate(5) falls to its default keyword, so filterResults
                    // keeps only leads whose status contains "sealed".
                    leadsFragment2.filterResults.removeIf(new StatusFilterPredicate(5));
                    leadsFragment2.leadsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                LeadsFragment leadsFragment3 = owner;
                if (Build.VERSION.SDK_INT >= 24) {
                    leadsFragment3.leads.clear();
                    leadsFragment3.searchResults.clear();
                    leadsFragment3.searchResults.addAll(leadsFragment3.stateLeads);
                    leadsFragment3.leads.addAll(leadsFragment3.stateLeads);
                    leadsFragment3.filterResults.clear();
                    leadsFragment3.filterResults.addAll(leadsFragment3.searchResults);
                    leadsFragment3.leads.removeIf(new LeadStatusFilter(4));
                    // StatusFilterPredicate(4) keeps only the leads in filterResults whose status
                    // contains "open".
                    leadsFragment3.filterResults.removeIf(new StatusFilterPredicate(4));
                    leadsFragment3.leadsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
