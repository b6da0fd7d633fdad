package app.ui;

import android.view.View;

import androidx.appcompat.app.b_2;

/**
 * Closes the given dialog on any click of the view.
 */
public final class DismissOnClickListener implements View.OnClickListener
{
    public final b_2 dialog;

    public DismissOnClickListener(final b_2 dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
