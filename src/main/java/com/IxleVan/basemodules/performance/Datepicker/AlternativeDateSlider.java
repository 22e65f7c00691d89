/*
 * Opens a day slider dialog built on the custom date_slider_custom layout, limited to the range
 * from one year ago to tomorrow.
 */
package com.IxleVan.basemodules.performance.Datepicker;

import com.IxleVan.basemodules.R;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class AlternativeDateSlider extends DateSlider
{

    public AlternativeDateSlider(Context context, OnDateSetListener dateSetListener,
                                  Calendar calendar, Calendar minCalendar, Calendar maxCalendar)
    {
        super(context, R.layout.date_slider_custom, dateSetListener, calendar, minCalendar, maxCalendar);
    }

    public static void showDialog(Context context, OnDateSetListener dateSetListener)
    {
        Calendar calendar =  Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        // Same month and day, one year back.
        minCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR)-1);
        Calendar maxCalendar = Calendar.getInstance();
        // Calendar is lenient by default, so on the last day of a month this rolls into the first
        // of the next.
        maxCalendar.set(Calendar.DATE, maxCalendar.get(Calendar.DATE)+1);

        Dialog dialog = new AlternativeDateSlider(context, dateSetListener,
                                                 calendar, minCalendar, maxCalendar);

        dialog.show();
    }

}
