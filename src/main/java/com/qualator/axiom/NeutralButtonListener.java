/*
 * Handles the dialog's Cancel button with no action; the dialog still dismisses itself.
 */
package com.qualator.axiom;

import android.content.DialogInterface;

public final class NeutralButtonListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
