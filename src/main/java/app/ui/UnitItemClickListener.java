/*
 * When a floor is picked from the list, shows its name, records the current floor text as the
 * block and reloads the sales data.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.qualator.axiom.SalesFragment;

public final class UnitItemClickListener implements AdapterView.OnItemClickListener {
    public final SalesFragment fragment;

    public UnitItemClickListener(SalesFragment salesFragment) {
        this.fragment = salesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SalesFragment salesFragment = this.fragment;
        // Position i indexes floorNameArray directly, so the array must follow the adapter's
        // order.
        salesFragment.floorNameText.setText(salesFragment.floorNameArray[i]);
        salesFragment.block = salesFragment.floorSpinner.getText().toString();
        salesFragment.loadSalesData();
    }
}
