/*
 * Resets the follow-up screen on click. It hides the listing, follow-up title and follow-up
 * sections and the back button, shows the original title and lead sections again, and empties the
 * screen's followUps list.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.qualator.axiom.FollowUpFragment;

public final class ClearFormClickListener implements View.OnClickListener {

    public final FollowUpFragment screen;

    public ClearFormClickListener(FollowUpFragment screen) {
        this.screen = screen;
    }


    @SuppressLint("RestrictedApi")
    @Override
    public final void onClick(View view) {
        screen.listingNameView.setVisibility(View.GONE);
        screen.followUpTitleLayout.setVisibility(View.GONE);
        screen.followUpLayout.setVisibility(View.GONE);
        screen.originalTitleLayout.setVisibility(View.VISIBLE);
        screen.leadLayout.setVisibility(View.VISIBLE);
        screen.leadLayout.requestLayout();
        // The list is emptied in place, so any other holder of the same list object also sees it
        // empty.
        screen.followUps.clear();
        screen.backButton.setVisibility(View.GONE);
    }
}
