/*
 * Click handler that does nothing, leaving AlertDialog's own button handling to close the dialog.
 */
package com.qualator.axiom;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // This is intentionally empty
    }
}
