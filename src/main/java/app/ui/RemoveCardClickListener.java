/*
 * On click, removes a contact card from the edit-client dialog. The id of the card's image view is
 * added to contactIds, and the card is then removed from contactsContainer.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

public final class RemoveCardClickListener implements View.OnClickListener {
    public final CardView card;

    public final ImageView image;

    public final EditClientDialog owner;

    public RemoveCardClickListener(final EditClientDialog owner, final ImageView image, final CardView card) {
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
