/*
 * On a tap, asks the owning EditLeadDialogFragment to add a tag to the lead, passing the stored
 * TextView's view id as a string.
 */
package com.qualator.axiom;

import android.view.View;
import android.widget.TextView;

public final class ViewIdClickListener implements View.OnClickListener {
    public ViewIdClickListener(EditLeadDialogFragment owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // the tag id is carried as the TextView's view id
        this.owner.addTagToLead(String.valueOf(ViewIdClickListener.this.view.getId()));
    }

    public final EditLeadDialogFragment owner;
    /**
     * The TextView fixed at construction, whose id is sent on every tap; the clicked view passed
     * to onClick is not used.
     */
    public final TextView view;
}
