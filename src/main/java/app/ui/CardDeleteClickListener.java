/*
 * On click, removes one contact card from the edit-client dialog. It first records the id of the
 * card's image view in contactIds, then takes the card out of contactsContainer.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

public final class CardDeleteClickListener implements View.OnClickListener
{
    public final CardView card;
    public final ImageView image;
    public final EditClientDialog owner;

    public CardDeleteClickListener(final EditClientDialog owner, final ImageView image, final CardView card) {
        this.owner = owner;
        this.image = image;
        this.card = card;
    }

    @Override
    public final void onClick(final View view) {
        final EditClientDialog owner = this.owner;
        owner.contactIds.add(this.image.getId());
        owner.contactsContainer.removeView(this.card);
    }
}
