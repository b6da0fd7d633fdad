/*
 * Click handler for the remove icon on a contact card in EditLeadDialogFragment. It records the
 * icon view's id in the fragment's selectedGroupIds and takes the card out of contactsContainer.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.qualator.axiom.EditLeadDialogFragment;

public final class LeadCardRemover implements View.OnClickListener {
    public final EditLeadDialogFragment fragment;
    public final ImageView imageButton;
    public final CardView tagCard;

    public LeadCardRemover(final EditLeadDialogFragment fragment, final ImageView imageButton, final CardView tagCard) {
        this.fragment = fragment;
        this.imageButton = imageButton;
        this.tagCard = tagCard;
    }

    @Override
    public final void onClick(final View view) {
        // The id stored is the icon's view id, not the card's id.
        this.fragment.selectedGroupIds.add(this.imageButton.getId());
        this.fragment.contactsContainer.removeView(this.tagCard);
    }
}
