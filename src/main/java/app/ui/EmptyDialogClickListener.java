package app.ui;

import android.content.DialogInterface;

/**
 * Placeholder that lets AlertDialog create a positive button. The real click handler replaces it
 * later.
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Do nothing on positive button click
    }
}
