package app.ui;

import com.qualator.axiom.LeadsFragment;

public final class ItemDiffCallback extends androidx.recyclerview.widget.n.d_2
{
    /**
     * The fragment argument is accepted but not kept.
     */
    public ItemDiffCallback(final LeadsFragment fragment)
    {
    }
}
