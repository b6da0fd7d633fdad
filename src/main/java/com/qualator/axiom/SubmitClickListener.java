/*
 * Does nothing on click; NewLeadDialogFragment replaces the button's handler in onStart.
 */
package com.qualator.axiom;

import android.content.DialogInterface;

public final class SubmitClickListener implements DialogInterface.OnClickListener {
    public SubmitClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
