package app.ui;

import android.os.Build;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.NewLeadDialogFragment;
import com.qualator.axiom.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * One click handler per menu action: 0 opens the new-lead dialog, and every other value rebuilds
 * and filters the leads list.
 */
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
        switch (this.action) {
            case 0:
                // With no network, a red snackbar asks for a connection instead of opening the
                // dialog.
                if (owner.isNetworkAvailable()) {
                    try {
                        NewLeadDialogFragment newLeadDialogFragment = new NewLeadDialogFragment();
                        newLeadDialogFragment.f0(0, owner);
                        newLeadDialogFragment.n0(owner.agentProfile.z(), "new lead");
                        return;
                    } catch (NullPointerException ignored) {
                        return;
                    }
                }
                snackbar = Snackbar.h((SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout), "Make Sure You Have Internet Connection");
                snackbar.i(new NoOpClickListener4());
                snackbar.j(owner.x().getColor(android.R.color.holo_red_light));
                snackbar.k();
                return;
            case 1:
                LeadsFragment leadsFragment = owner;
                // Each filter branch needs API 24 and leaves the list as it is on older devices.
                if (Build.VERSION.SDK_INT >= 24) {
                    // Lists are cleared and refilled from the full state lists before filtering,
                    // so repeated clicks do not stack filters.
                    leadsFragment.leads.clear();
                    leadsFragment.searchResults.clear();
                    leadsFragment.searchResults.addAll(leadsFragment.stateLeads);
                    leadsFragment.leads.addAll(leadsFragment.stateLeads);
                    leadsFragment.filterResults.addAll(leadsFragment.filterSourceLeads);
                    androidx.appcompat.widget.w_2.k(leadsFragment.leads, new StatusFilterPredicate(1));
                    a0.u_2.n(leadsFragment.filterResults, new LeadStatusFilter(1));
                    leadsFragment.leadsAdapter.d();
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
                    leadsFragment2.filterResults.addAll(leadsFragment2.filterSourceLeads);
                    // Action 2 applies the two filter kinds to the lists in the opposite order
                    // from action 1.
                    a0.u_2.n(leadsFragment2.leads, new LeadStatusFilter(5));
                    androidx.appcompat.widget.w_2.k(leadsFragment2.filterResults, new StatusFilterPredicate(5));
                    leadsFragment2.leadsAdapter.d();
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
                    leadsFragment3.filterResults.addAll(leadsFragment3.filterSourceLeads);
                    // Every action other than 0, 1 and 2 filters with code 4.
                    a0.u_2.n(leadsFragment3.leads, new LeadStatusFilter(4));
                    androidx.appcompat.widget.w_2.k(leadsFragment3.filterResults, new StatusFilterPredicate(4));
                    leadsFragment3.leadsAdapter.d();
                    return;
                }
                return;
        }
    }
}
