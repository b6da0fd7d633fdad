package com.qualator.axiom;

import android.view.View;

/**
 * A snackbar action that only dismisses the snackbar and does nothing else.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Intentionally blank
    }
}
