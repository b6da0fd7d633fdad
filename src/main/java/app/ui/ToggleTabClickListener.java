/*
 * Switches a PaymentPlanFragment to its plan view. The title and plan layouts become visible and
 * the two Pm layouts are hidden; the plan button gets white text and stroke, while the dates
 * button takes the primary colour.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.qualator.axiom.R;

public final class ToggleTabClickListener implements View.OnClickListener {
    public final PaymentPlanFragment fragment;

    public ToggleTabClickListener(PaymentPlanFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so the listener gives the same result from any view it is
        // attached to.
        fragment.verifiedPmTitleLayout.setVisibility(View.GONE);
        fragment.verifiedTitleLayout.setVisibility(View.VISIBLE);
        fragment.verifiedPlanLayout.setVisibility(View.VISIBLE);
        fragment.verifiedPmLayout.setVisibility(View.GONE);
        fragment.showPlanButton.setTextColor(Color.parseColor("#ffffff"));
        fragment.showDatesButton.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
        fragment.showDatesButton.setStrokeColor(ColorStateList.valueOf(fragment.getResources().getColor(R.color.colorPrimary)));
        fragment.showPlanButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));

    }
}
