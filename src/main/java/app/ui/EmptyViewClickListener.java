package app.ui;

import android.view.View;

/**
 * Placeholder listener. Clicking the button does nothing.
 */
public final class EmptyViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Do nothing on next button click
    }
}
