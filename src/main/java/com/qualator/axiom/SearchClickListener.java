/*
 * Starts a lead search from LeadsFragment: it sets up and shows a cancelable progress dialog,
 * reports "buttonR" to the action listener, then runs showFilteredLeads.
 */
package com.qualator.axiom;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final LeadsFragment screen;

    public SearchClickListener(LeadsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.progressDialog.setTitle("Searching...");
        screen.progressDialog.setMessage("Please Wait");
        screen.progressDialog.setCancelable(true);
        screen.actionListener.onButtonAction("buttonR");
        screen.progressDialog.show();
        screen.showFilteredLeads();
    }
}
