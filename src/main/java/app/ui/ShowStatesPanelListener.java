/*
 * Switches the leads screen to the lead-states panel. It calls loadLeadStates and marks the states
 * view as the only active one. It hides the listing, tags, leads and results views, shows the
 * filter button, campaign search field and both add buttons, and clears the filtering and
 * retrieving flags.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.LeadsFragment;

public final class ShowStatesPanelListener implements View.OnClickListener {
    public final LeadsFragment owner;

    public ShowStatesPanelListener(LeadsFragment leadsFragment) {
        this.owner = leadsFragment;
    }

    @Override
    public final void onClick(View view) {
        LeadsFragment leadsFragment = owner;
        leadsFragment.loadLeadStates();
        leadsFragment.isLeadsView = Boolean.FALSE;
        leadsFragment.isStatesView = Boolean.TRUE;
        leadsFragment.isTagsView = Boolean.FALSE;
        leadsFragment.statesPanel.setVisibility(View.VISIBLE);
        leadsFragment.listingLayout.setVisibility(View.GONE);
        leadsFragment.tagsPanel.setVisibility(View.GONE);
        leadsFragment.listingName.setVisibility(View.GONE);
        leadsFragment.leadsLayout.setVisibility(View.GONE);
        leadsFragment.resultsText.setVisibility(View.GONE);
        leadsFragment.filterButton.setVisibility(View.VISIBLE);
        leadsFragment.campaignSearchField.setVisibility(View.VISIBLE);
        leadsFragment.listingTitleLayout.setVisibility(View.GONE);
        leadsFragment.addTagFab.setVisibility(View.VISIBLE);
        leadsFragment.addLeadFab.setVisibility(View.VISIBLE);
        // Both flags are reset so the new panel starts with no filter or retrieval marked as in
        // progress.
        leadsFragment.isFiltering = false;
        leadsFragment.isRetrieving = false;
    }
}
