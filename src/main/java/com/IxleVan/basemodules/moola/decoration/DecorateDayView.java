/*
 * Builds each calendar cell's content by inflating the calendar_day layout into the cell. Its
 * txtDay TextView becomes the cell's day-of-month view, which decorators such as
 * DecorateCalendarCell later write into.
 */
package com.IxleVan.basemodules.moola.decoration;

import com.squareup.timessquare.DayViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.squareup.timessquare.CalendarCellView;

public class DecorateDayView implements DayViewAdapter {
    /**
     * Stored but unused by makeCellView, which inflates with the cell's own context.
     */
    private Context context;

    public DecorateDayView(Context context) {
        this.context = context;
    }

    @Override
    public void makeCellView(CalendarCellView cellView) {
        // With a null root, layout_ attributes on the XML root are not turned into params before
        // addView.
        View content = (LayoutInflater.from(cellView.getContext()).inflate(R.layout.calendar_day, null));
        cellView.addView(content);
        cellView.setDayOfMonthTextView((TextView) content.findViewById(R.id.txtDay));
    }

}
