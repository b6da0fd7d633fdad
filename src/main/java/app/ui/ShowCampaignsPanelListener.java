/*
 * Switches the leads screen to its listing view. It sets isLeadsView, hides the states and tags
 * panels, and shows the listing title and listing layout. The other view flags are left as they
 * were.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.LeadsFragment;

public final class ShowCampaignsPanelListener implements View.OnClickListener {
    public final LeadsFragment owner;

    public ShowCampaignsPanelListener(LeadsFragment leadsFragment) {
        this.owner = leadsFragment;
    }

    @Override
    public final void onClick(View view) {
        LeadsFragment leadsFragment = owner;
        leadsFragment.isLeadsView = Boolean.TRUE;
        leadsFragment.statesPanel.setVisibility(View.GONE);
        leadsFragment.listingTitleLayout.setVisibility(View.VISIBLE);
        leadsFragment.listingLayout.setVisibility(View.VISIBLE);
        leadsFragment.tagsPanel.setVisibility(View.GONE);
    }
}
