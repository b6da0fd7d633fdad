/*
 * Closes the given AlertDialog each time the view it is attached to is clicked.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissOnClickListener implements View.OnClickListener
{
    public final AlertDialog dialog;

    public DismissOnClickListener(final AlertDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
