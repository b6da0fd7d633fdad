/*
 * Click handler that chooses its action by an integer kind. Kind 0 reveals the discount section of
 * a NewClientFragment, and any other kind does nothing.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.NewClientFragment;

public final class DispatchClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0: {
                // For kind 0, target must be a NewClientFragment or the cast throws
                // ClassCastException.
                NewClientFragment fragment = (NewClientFragment) target;
                fragment.discountLayout.setVisibility(View.VISIBLE);
                break;
            }

        }
    }
}
