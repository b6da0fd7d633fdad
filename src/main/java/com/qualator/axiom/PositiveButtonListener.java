/*
 * Empty positive-button handler; the fragment later installs its own click handler.
 */
package com.qualator.axiom;

import android.content.DialogInterface;

public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
