package com.qualator.axiom;

import android.content.DialogInterface;

/**
 * Placeholder for the UPDATE button. onStart() installs the real click handler.
 */
public final class UpdateClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        //This is intentionally Empty
    }
}
