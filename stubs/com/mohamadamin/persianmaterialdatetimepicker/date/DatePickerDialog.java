// Stand-in for the Persian material date-time picker's date.DatePickerDialog: a plain dialog of three number pickers (Persian year, month, day) whose OK hands the date to the listener.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

/**
 * Months are 0-based in newInstance and onDateSet, 1-12 on screen. The pickers carry the tags
 * "year", "month" and "day", so a test can find them with findViewWithTag.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    /**
     * Unlike the library, which shows its own calendar-style picker with a month grid, this dialog
     * is a plain AlertDialog with three NumberPickers (years 1300 to 1500, months, days) and OK
     * and Cancel buttons. Only OK calls the listener, and it turns the month back to 0-based
     * first.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker yearPicker = picker("year", 1300, 1500, year);
        final NumberPicker monthPicker = picker("month", 1, 12, month + 1);
        final NumberPicker dayPicker = picker("day", 1, 31, day);
        NumberPicker.OnValueChangeListener limitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(monthLength(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(limitDays);
        monthPicker.setOnValueChangedListener(limitDays);
        limitDays.onValueChange(null, 0, 0);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        year = yearPicker.getValue();
                        month = monthPicker.getValue() - 1;
                        day = dayPicker.getValue();
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, year, month, day);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(String tag, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setTag(tag);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /** 31 days in months 1-6, 30 in 7-11, 29 or 30 (leap year) in 12. */
    private static int monthLength(int year, int month) {
        if (month < 12) {
            return month <= 6 ? 31 : 30;
        }
        int[] g = PersianCalendar.jalaliToGregorian(year, 12, 30);
        return PersianCalendar.gregorianToJalali(g[0], g[1], g[2])[1] == 12 ? 30 : 29;
    }
}
