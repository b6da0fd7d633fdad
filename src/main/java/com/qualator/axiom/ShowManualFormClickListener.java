/*
 * Switches LeadsFragment from the lead list to the listing view: it hides the listing name, leads
 * layout and add button, shows the listing layout, filter button, campaign search field and
 * listing title, reports "buttonA" and clears the isFiltering and isRetrieving flags.
 */
package com.qualator.axiom;

import android.annotation.SuppressLint;
import android.view.View;

public final class ShowManualFormClickListener implements View.OnClickListener {
    public final LeadsFragment screen;

    public ShowManualFormClickListener(LeadsFragment screen) {
        this.screen = screen;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        screen.listingName.setVisibility(View.GONE);
        screen.leadsLayout.setVisibility(View.GONE);
        screen.addLeadFab.setVisibility(View.GONE);
        screen.listingLayout.setVisibility(View.VISIBLE);
        screen.filterButton.setVisibility(View.VISIBLE);
        screen.campaignSearchField.setVisibility(View.VISIBLE);
        screen.listingTitleLayout.setVisibility(View.VISIBLE);
        screen.actionListener.onButtonAction("buttonA");
        screen.isFiltering = false;
        screen.isRetrieving = false;
    }
}
