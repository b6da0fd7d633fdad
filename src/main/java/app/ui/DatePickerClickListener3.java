/*
 * On click, writes the clicked view's id into the payment plan fragment's debugText and opens a
 * DatePickerFragment, with that fragment set as its target under request code 0.
 */
package app.ui;

import android.view.View;

public final class DatePickerClickListener3 implements View.OnClickListener {
    public final PaymentPlanFragment owner;
    public DatePickerClickListener3(PaymentPlanFragment payFrag) {
        owner = payFrag;
    }

    @Override
    public void onClick(View v) {
        owner.debugText.setText(String.valueOf(v.getId()));

        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setTargetFragment(owner, 0);
        // owner.getActivity() must be non-null here, which holds while the fragment is attached.
        newFragment.show(owner.getActivity().getSupportFragmentManager(), "date picker");
    }
}
