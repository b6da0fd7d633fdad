/*
 * Filters the leads list after each edit to the search text. It refills leads from stateLeads,
 * collects into searchLeads every lead whose name or phone contains the text, ignoring case, and
 * shows that list in leadsAdapter. It then shows the filter button and hides the chip row.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qualator.axiom.LeadsFragment;

public final class SearchTextWatcher implements TextWatcher {

    public final LeadsFragment screen;

    public SearchTextWatcher(LeadsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable text) {
        // Refilling leads from stateLeads first makes each search start from the full set rather
        // than from the previous result. An empty query matches every lead.
        screen.leads.clear();
        screen.leads.addAll(screen.stateLeads);
        String searchString = text.toString();

        try {

            screen.searchLeads.clear();
            screen.leadsAdapter.notifyDataSetChanged();

            for (LeadItem leadItem : screen.leads) {


                // A lead with a null name or phone throws NullPointerException. The catch swallows
                // it, which ends the loop without passing the partly filled searchLeads to the
                // adapter.
                boolean matchesName = leadItem.name.toLowerCase().contains(searchString.toLowerCase());
                boolean matchesPhone = leadItem.phone.toLowerCase().contains(searchString.toLowerCase());
                if (matchesName ||
                        matchesPhone) {

                    screen.searchLeads.add(leadItem);

                }
            }
            screen.leadsAdapter.setLeads(screen.searchLeads);
        } catch (NullPointerException ignore) {
        }

        screen.filterOptionsButton.setVisibility(View.VISIBLE);
        screen.chipScrollView.setVisibility(View.GONE);


    }
}
