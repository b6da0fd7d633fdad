package com.qualator.axiom;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * Button callback for the message dialog: it closes the dialog.
 */
public final class FollowUpMessageCallback implements AbstractDialog.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
