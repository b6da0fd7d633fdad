/*
 * Click handler that removes a tag card from LeadsFragment's tagInputLayout and records the tag
 * icon's view id in selectedFilters.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.qualator.axiom.LeadsFragment;

public final class ListingCardRemover implements View.OnClickListener {
    public final LeadsFragment fragment;
    public final ImageView imageButton;
    public final CardView tagCard;

    public ListingCardRemover(final LeadsFragment fragment, final ImageView imageButton, final CardView tagCard) {
        this.fragment = fragment;
        this.imageButton = imageButton;
        this.tagCard = tagCard;
    }

    @Override
    public final void onClick(final View view) {
        // The icon's id, not the card's id, is what goes into selectedFilters.
        this.fragment.selectedFilters.add(this.imageButton.getId());
        this.fragment.tagInputLayout.removeView(this.tagCard);
    }
}
