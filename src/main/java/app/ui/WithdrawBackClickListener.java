/*
 * Back button handler that does nothing itself; the AlertDialog dismisses on its own after a
 * button click.
 */
package app.ui;

import android.content.DialogInterface;

public final class WithdrawBackClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
    }
}
