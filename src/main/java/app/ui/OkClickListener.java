/*
 * Dialog button handler that does nothing; the AlertDialog still closes on the click.
 */
package app.ui;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
