package com.IxleVan.basemodules.performance.Datepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Makes the units of one slider row (days, months): the unit that holds a time, the unit val steps
 * away, and the view that shows a unit.
 */
public abstract class Labeler {

    protected final int minWidth;
    protected final int minHeight;

    public Labeler(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public abstract TimeObject add(long time, int val);

    public abstract TimeObject timeObjectfromCalendar(Calendar c);

    public TimeView createView(Context context, boolean isCenterView) {
        return new TimeLayoutView(context, isCenterView, 25, 8, 0.95f);
    }
}
