package com.qualator.axiom;

import android.content.DialogInterface;

/**
 * A no-op listener used so that the cancel button simply dismisses the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
