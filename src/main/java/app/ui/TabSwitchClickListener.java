/*
 * Switches the payment plan screen to its second tab. It shows the PM title and layout, hides the
 * plan title and layout, and swaps the two buttons' text and stroke colours.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.qualator.axiom.R;

public final class TabSwitchClickListener implements View.OnClickListener {
   public final PaymentPlanFragment fragment;

    public TabSwitchClickListener(PaymentPlanFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View v) {
        // Each section is shown on one side and hidden on the other, so only one pair is visible
        // after the click.
        fragment.verifiedPmTitleLayout.setVisibility(View.VISIBLE);
        fragment.verifiedTitleLayout.setVisibility(View.GONE);

        fragment.verifiedPmLayout.setVisibility(View.VISIBLE);
        fragment.verifiedPlanLayout.setVisibility(View.GONE);

        // The plan button takes the primary colour and the dates button turns white. This is the
        // colour pairing of the active tab.
        fragment.showPlanButton.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        fragment.showDatesButton.setTextColor(Color.parseColor("#ffffff"));
        fragment.showPlanButton.setStrokeColor(ColorStateList.valueOf(fragment.getResources().getColor(R.color.colorPrimary)));
        fragment.showDatesButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));

    }
}
