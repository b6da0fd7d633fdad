/*
 * Snackbar action handler with an empty body; a tap only dismisses the snackbar.
 */
package com.qualator.axiom;

import android.view.View;

public final class SnackbarDismissListener implements View.OnClickListener {
    @Override
    public void onClick( View v) {
    }
}
