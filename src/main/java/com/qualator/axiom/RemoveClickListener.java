/*
 * On a tap, shows a short "Removing..." toast and asks the owning EditLeadDialogFragment to remove
 * a tag from the lead. The tag is identified by the id of the TextView captured at construction,
 * turned into a string.
 */
package com.qualator.axiom;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class RemoveClickListener implements View.OnClickListener {
    public RemoveClickListener(EditLeadDialogFragment owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        Toast.makeText(this.owner.getContext(), "Removing...", Toast.LENGTH_SHORT).show();
        // the tag id is carried as the TextView's view id
        RemoveClickListener.this.owner.removeTagFromLead(String.valueOf(RemoveClickListener.this.view.getId()));
    }

    public final EditLeadDialogFragment owner;
    public final TextView view;
}
