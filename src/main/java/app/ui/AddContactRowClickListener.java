/*
 * Forwards a click on its view to the new-client fragment's addContactRow method, which adds
 * another contact input row.
 */
package app.ui;

import android.view.View;

import com.qualator.axiom.NewClientFragment;

public final class AddContactRowClickListener implements View.OnClickListener {
    public final NewClientFragment fragment;

    public AddContactRowClickListener(NewClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.addContactRow();
    }
}
