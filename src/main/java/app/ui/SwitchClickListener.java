/*
 * Click listener that picks its action from an int kind and casts target to match. Only kind 0
 * does anything: it shows an ExistingClientFragment's discount layout. Any other kind ignores the
 * click.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.ExistingClientFragment;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // For kind 0, target must be an ExistingClientFragment, or this cast throws
                // ClassCastException.
                ExistingClientFragment existing = (ExistingClientFragment) target;
                existing.discountLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
