/*
 * Shows a month-and-year picker limited to the last two years and passes the chosen date to an
 * onSelected listener. onCreateDialog builds a DatePickerDialog on today's date, sets a custom
 * title with the current month name and year, and bounds the range through limitYear. It then uses
 * reflection to hide the day spinner. Cancel goes through handleDialogButton, which sets
 * buttonCancelSelected so onDateSet ignores later date callbacks, while Select uses the dialog
 * itself as its click listener. listener must be set before a date is chosen, because onDateSet
 * calls it directly.
 */
package com.IxleVan.basemodules.moola.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {
    TextView tv;
    DatePickerDialog dpd;
    boolean buttonCancelSelected = false;

    /**
     * Static bridge that the Cancel button's lambda calls to reach the fragment instance.
     */
    public static void onDialogButtonClick(DatePickerFragment datePickerFragment, DialogInterface dialog, int which) {
        datePickerFragment.handleDialogButton(dialog, which);
    }

    private void handleDialogButton(DialogInterface dialog, int which) {
        // Only the negative button sets the flag. Once set it is not cleared anywhere here, so
        // every later onDateSet on this instance returns early.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            buttonCancelSelected = true;
        }
    }

    /**
     * Finds the dialog's private mDatePicker field, then looks up mDaySpinner among the declared
     * fields of that field's type and hides it. Any exception is swallowed, so if those fields are
     * absent the dialog comes back with the day column still visible.
     */
    public DatePickerDialog createDialogWithoutDateField() {
        try {
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        datePickerField.getName();
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return dpd;
    }

    /**
     * Sets the picker's range from today minus two years up to today. dpd must already exist.
     */
    public void limitYear() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.YEAR, -2);
        Date minDate = c.getTime();
        long minData = minDate.getTime();
        dpd.getDatePicker().setMinDate(minData);
        dpd.getDatePicker().setMaxDate(currentDate.getTime());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // This fragment is the OnDateSetListener, so a confirmed date arrives in onDateSet.
        dpd = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, DatePickerFragment.this, year, month, day);
        tv = new TextView(getActivity());
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        tv.setLayoutParams(layoutParams);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // %tB gives the full month name of c in the default locale, such as "March".
        Formatter fmt = new Formatter();
        fmt.format("%tB", c);
        tv.setText(fmt.toString() + " " + c.get(java.util.Calendar.YEAR));
        dpd.setCustomTitle(tv);
        tv.setTextColor(Color.BLACK);
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, "SELECT",
                dpd);

        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.BC_Btn_Cancel), (dialog, which) -> onDialogButtonClick(DatePickerFragment.this, dialog, which));
        // Must run after dpd is created and before it is returned, so the bounds apply when the
        // dialog first shows.
        limitYear();

        return createDialogWithoutDateField();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {

        if (buttonCancelSelected) {
            return;
        }
        // month is zero-based as DatePicker supplies it, so March reaches the title and the
        // listener as 2.
        showSetDate(year, month);
        listener.getDateSelected(year, month, day);
    }

    public void showSetDate(int year, int month) {
        tv.setText(month + " " + year);
    }

    DatePickerFragment.onSelected listener;

    /**
     * Callback for the chosen date; it gets year, zero-based month and day unchanged from
     * onDateSet.
     */
    public interface onSelected {
        public void getDateSelected(int year, int month, int day);
    }

}
