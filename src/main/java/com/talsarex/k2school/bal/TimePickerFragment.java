/*
 * Shows a time picker dialog that starts at a given hour and minute, or at the current time.
 * newInstance stores the values in the argument bundle under "hour" and "minute", and
 * onCreateDialog reads them back, so they survive fragment recreation. The chosen time goes to the
 * hosting activity.
 */
package com.talsarex.k2school.bal;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {



    /**
     * The hour is passed on unchanged as TimePickerDialog's hourOfDay, so it should be in 24-hour
     * form, 0 to 23.
     */
    public static  TimePickerFragment newInstance(int hour, int minute){
        Bundle bundle = new Bundle();
        bundle.putInt("hour",hour);
        bundle.putInt("minute",minute);
        TimePickerFragment frg = new TimePickerFragment();
        frg.setArguments(bundle);
        return frg;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Falls back to the current time when no hour or minute was passed
        final Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            int hour = getArguments().getInt("hour", calendar.get(Calendar.HOUR_OF_DAY));
            int minute = getArguments().getInt("minute", calendar.get(Calendar.MINUTE));

            // The host activity is cast to OnTimeSetListener, so it must implement that interface
            // or this throws ClassCastException. The 12 or 24 hour display follows the device
            // setting.
            return new TimePickerDialog(getActivity(), (TimePickerDialog.OnTimeSetListener) getActivity(), hour, minute,
                    DateFormat.is24HourFormat(getActivity()));

        } else {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute= calendar.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), (TimePickerDialog.OnTimeSetListener) getActivity(), hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

    }
}
