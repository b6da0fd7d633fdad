package app.ui;

import android.content.DialogInterface;

// Positive button of the client details dialog; the dialog closes by itself.
public final class BackClickListener implements DialogInterface.OnClickListener
{
    /**
     * Stateless; the framework dismisses the dialog after the click.
     */
    public BackClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // nothing to do
    }
}
