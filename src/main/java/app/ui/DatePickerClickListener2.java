/*
 * Opens a date picker for the payment plan screen. The clicked view's id is written to debugText
 * first, and then a DatePickerFragment targeting this fragment, with request code 0, is shown.
 */
package app.ui;

import android.view.View;

public final class DatePickerClickListener2 implements View.OnClickListener
{
    public final PaymentPlanFragment fragment;

    public DatePickerClickListener2(final PaymentPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final PaymentPlanFragment fragment = this.fragment;
        fragment.debugText.setText(String.valueOf(view.getId()));
        final DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setTargetFragment(fragment, 0);
        datePickerFragment.show(fragment.getActivity().getSupportFragmentManager(), "date picker");
    }
}
