/*
 * Reloads the leads list for whichever campaign the fragment has selected when the button is
 * clicked.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.LeadsFragment;

public final class ReloadLeadsClickListener implements View.OnClickListener {

    public final LeadsFragment fragment;

    public ReloadLeadsClickListener(LeadsFragment leadsFragment) {
        this.fragment = leadsFragment;
    }

    @Override
    public final void onClick(View view) {
        LeadsFragment leadsFragment = this.fragment;
        // selectedCampaign is read at click time, not when the listener was created.
        leadsFragment.loadLeadsForCampaign(leadsFragment.selectedCampaign);
    }
}
