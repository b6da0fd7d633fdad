/*
 * ItemTouchHelper callback built with a LeadsFragment. It enables no drag or swipe directions,
 * refuses every move and has an empty swipe handler.
 */
package app.ui;

import com.qualator.axiom.LeadsFragment;

public final class ItemDiffCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
{
    public ItemDiffCallback(final LeadsFragment fragment)
    {
        // Both direction masks are 0, so ItemTouchHelper starts neither drags nor swipes.
        super(0, 0);
    }

    @Override
    public boolean onMove(androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder,
                          androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
