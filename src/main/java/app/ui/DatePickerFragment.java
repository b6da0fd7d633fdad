/*
 * Shows a date picker opened on today's date and reports the chosen date to the target fragment.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerFragment extends androidx.fragment.app.DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // The target fragment must implement OnDateSetListener, or this cast throws
        // ClassCastException. Calendar.MONTH is zero-based, which is what DatePickerDialog
        // expects.
        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getTargetFragment(), year, month, day);
    }
}
