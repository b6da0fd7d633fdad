package app.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Date picker that starts on today's date and reports the choice to its target.
 */
public class DatePickerFragment extends androidx.fragment.app.DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // This builder is created and dropped unused.
        new AlertDialog.Builder(getActivity());
        Calendar instance = Calendar.getInstance();
        int i = instance.get(1);
        // The month is zero-based, as DatePickerDialog expects.
        int i2 = instance.get(2);
        int i3 = instance.get(5);
        // The target fragment must implement OnDateSetListener or the cast throws.
        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getTargetFragment(), i, i2, i3);
    }
}
