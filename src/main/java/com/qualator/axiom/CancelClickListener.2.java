package com.qualator.axiom;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes on its own when the button is pressed.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
