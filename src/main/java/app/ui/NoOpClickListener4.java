/*
 * Click listener whose handler does nothing, so clicks are ignored.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener4 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
