/*
 * Opens a TimePickerDialog set to the current time, in 24-hour or 12-hour form per the device
 * setting, and reports the chosen time to the host activity.
 */
package app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment
{
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Calendar instance = Calendar.getInstance();
        // current hour of day and minute
        final int value = instance.get(11);
        final int value2 = instance.get(12);
        // The host activity is cast to OnTimeSetListener, so an activity that does not implement
        // it throws ClassCastException here.
        return new TimePickerDialog(this.getActivity(), (TimePickerDialog.OnTimeSetListener) this.getActivity(), value, value2, DateFormat.is24HourFormat(this.getActivity()));
    }
}
