/*
 * On click, writes the clicked view's id into debugText, then opens a new DatePickerFragment. The
 * payment plan fragment is set as its target with request code 0.
 */
package app.ui;

import android.view.View;

public final class DateFieldClickListener implements View.OnClickListener {

    public final PaymentPlanFragment fragment;

    public DateFieldClickListener(final PaymentPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final PaymentPlanFragment fragment = this.fragment;
        fragment.debugText.setText(String.valueOf(view.getId()));
        final DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setTargetFragment(fragment, 0);
        // getActivity() is null once the fragment has detached, so this call needs an attached
        // fragment.
        datePickerFragment.show(fragment.getActivity().getSupportFragmentManager(), "date picker");
    }
}
