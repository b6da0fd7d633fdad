/*
 * Looks up the picked dropdown label in the new-client fragment's leadMap and stores the result in
 * selectedLeadName.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qualator.axiom.NewClientFragment;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final NewClientFragment fragment;

    public SpinnerItemClickListener(NewClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedItem = (String) adapterView.getItemAtPosition(position);
        // Each pick overwrites the value stored by the previous one.
        fragment.selectedLeadName = (String) fragment.leadMap.get(selectedItem);
    }
}
