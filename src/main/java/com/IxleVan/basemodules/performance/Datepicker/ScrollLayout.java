package com.IxleVan.basemodules.performance.Datepicker;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One row of a date slider: the units of its Labeler from the earliest to the latest allowed time.
 * Tapping a unit selects it and reports its start time to the OnScrollListener.
 */
public class ScrollLayout extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll(long time);
    }

    private final Labeler labeler;
    private final LinearLayout row;
    private final List<View> units = new ArrayList<>();
    private OnScrollListener listener;

    public ScrollLayout(Context context, Labeler labeler) {
        super(context);
        this.labeler = labeler;
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Fills the row with the units from minTime to maxTime and selects the one holding time. */
    public void setTimes(Calendar time, Calendar minTime, Calendar maxTime) {
        row.removeAllViews();
        units.clear();
        TimeObject unit = labeler.timeObjectfromCalendar(minTime);
        while (unit.startTime <= maxTime.getTimeInMillis()) {
            boolean selected = time.getTimeInMillis() >= unit.startTime && time.getTimeInMillis() <= unit.endTime;
            TimeView view = labeler.createView(getContext(), selected);
            view.setVals(unit);
            View v = (View) view;
            v.setMinimumWidth(labeler.minWidth);
            v.setMinimumHeight(labeler.minHeight);
            final long start = unit.startTime;
            v.setOnClickListener(clicked -> select(clicked, start));
            row.addView(v);
            units.add(v);
            unit = labeler.add(unit.startTime, 1);
        }
    }

    private void select(View chosen, long time) {
        for (View unit : units)
            unit.setSelected(unit == chosen);
        smoothScrollTo(chosen.getLeft() - (getWidth() - chosen.getWidth()) / 2, 0);
        if (listener != null)
            listener.onScroll(time);
    }
}
