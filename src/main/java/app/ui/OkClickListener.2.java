package app.ui;

import android.content.DialogInterface;

// Positive button of the lead analysis dialog; the dialog closes by itself.
public final class OkClickListener implements DialogInterface.OnClickListener
{
    /**
     * Stateless; the framework dismisses the dialog after the click.
     */
    public OkClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // nothing to do
    }
}
