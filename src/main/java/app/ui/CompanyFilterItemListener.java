/*
 * Shows the add-contacts section of the new-client screen only while the salutation field reads
 * "company" in any letter case, and hides it otherwise. The check runs on every item click,
 * whichever item was picked.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qualator.axiom.NewClientFragment;

public final class CompanyFilterItemListener implements AdapterView.OnItemClickListener
{
    public final NewClientFragment screen;

    public CompanyFilterItemListener(final NewClientFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long id) {
        final NewClientFragment screen = this.screen;
        int visibility;
        // toLowerCase() here uses the device's default locale.
        if (screen.salutationField.getText().toString().toLowerCase().equals("company")) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        screen.addContactsLayout.setVisibility(visibility);
    }
}
