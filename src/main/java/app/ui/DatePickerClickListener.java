/*
 * Click handler for a PaymentPlanFragment. The clicked view's id is stored as decimal text before
 * the picker dialog is shown through the host activity's support fragment manager.
 */
package app.ui;

import android.view.View;

public final class DatePickerClickListener implements View.OnClickListener {
    public final PaymentPlanFragment fragment;

    public DatePickerClickListener(PaymentPlanFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // remember which view asked for a date, then open the date picker
        fragment.debugText.setText(String.valueOf(view.getId()));
        DatePickerFragment dialogFragment = new DatePickerFragment();
        // Making the fragment the target lets the picker reach it through getTargetFragment;
        // request code 0 is passed.
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "date picker");
    }
}
