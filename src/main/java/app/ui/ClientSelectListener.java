/*
 * Records a tapped client. The client's id is looked up by display name in clientIdMap and added
 * to screen.clientIds, the id list is echoed into debugText, and the name is added to
 * clientPhones.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qualator.axiom.ExistingClientFragment;

public final class ClientSelectListener implements AdapterView.OnItemClickListener {
    public final ExistingClientFragment screen;

    public ClientSelectListener(ExistingClientFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView,
                            View view,
                            int position,
                            long l) {
        String selectedClientName = (String) adapterView.getItemAtPosition(position);

        // Get the corresponding client id based on the selected client name

        screen.clientIds.add((String) screen.clientIdMap.get(selectedClientName));
        // debugText holds the list's toString form, such as "[12, 15]", which SubmitClickListener
        // later strips of its brackets and splits on commas.
        screen.debugText.setText(screen.clientIds.toString());
        screen.clientPhones.add(selectedClientName);
    }
}
