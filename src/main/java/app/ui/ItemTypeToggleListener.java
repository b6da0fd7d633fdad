/*
 * On any item click, shows the detail layout and the fragment's filter layout when the sort
 * dropdown's text is exactly "RELATED", and hides both otherwise. The clicked position and view
 * are ignored.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.qualator.axiom.LeadsFragment;

public final class ItemTypeToggleListener implements AdapterView.OnItemClickListener {
    public final LeadsFragment fragment;
    public final LinearLayout detailLayout;

    public ItemTypeToggleListener(LeadsFragment leadsFragment, LinearLayout linearLayout) {
        this.fragment = leadsFragment;
        this.detailLayout = linearLayout;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        LeadsFragment leadsFragment = this.fragment;
        // 8 is View.GONE and 0 is View.VISIBLE; both layouts always get the same value.
        int visibility = 8;
        if (leadsFragment.sortDropdown.getText().toString().equals("RELATED")) {
            visibility = 0;
        }
        this.detailLayout.setVisibility(visibility);
        leadsFragment.filterLayout.setVisibility(visibility);
    }
}
