/*
 * A day slot view that swaps its text colours between a Sunday palette and a workday palette. The
 * isSunday flag records the palette last applied, so colours change only when the kind of day
 * flips. setVals from a TimeObject checks the weekday of its end time, while setVals from another
 * view copies that view's flag.
 */
package com.IxleVan.basemodules.performance.Datepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * UI display object for days, coloured differently on Sundays
 */
public class DayTimeLayoutView extends TimeLayoutView
{

    /**
     * Starts false, so a view first shown on a workday keeps the colours its superclass set until
     * a Sunday has been shown.
     */
    protected boolean isSunday = false;

    public DayTimeLayoutView(Context context, boolean isDummy, int dw, int border, float text_size)
    {
        super(context, isDummy, dw, border, text_size);
    }

    public void colorMeSunday()
    {
        // Out-of-bounds slots keep their colours, but the caller still updates isSunday.
        if (isOutOfBounds)
        {
            return;
        } else
        {
            if (isCenter)
            {
                bottomView.setTextColor(0xFF773333);
                topView.setTextColor(0xFF553333);
            } else
            {
                bottomView.setTextColor(0xFF442222);
                topView.setTextColor(0xFF553333);
            }
        }
    }

    public void colorMeWorkday()
    {
        if (isOutOfBounds)
        {
            return;
        } else
        {
            if (isCenter)
            {
                topView.setTextColor(0xFF333333);
                bottomView.setTextColor(0xFF444444);
            } else
            {
                topView.setTextColor(0xFF666666);
                bottomView.setTextColor(0xFF666666);
            }
        }
    }

    @Override
    public void setVals(TimeObject to)
    {
        super.setVals(to);

        Calendar c = Calendar.getInstance();
        // The weekday comes from endTime in the default time zone, e.g. a day ending late on
        // Sunday still counts as Sunday.
        c.setTimeInMillis(to.endTime);

        if (c.get(Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY && !isSunday)
        {
            isSunday = true;
            colorMeSunday();
        } else
        {
            if (isSunday && c.get(Calendar.DAY_OF_WEEK) != java.util.Calendar.SUNDAY)
            {
                isSunday = false;
                colorMeWorkday();
            }
        }
    }

    @Override
    public void setVals(TimeView tv)
    {
        super.setVals(tv);
        // tv must be a DayTimeLayoutView, because any other TimeView makes this cast throw.
        boolean vs = ((DayTimeLayoutView) tv).isSunday;

        if (vs && !isSunday)
        {
            isSunday = true;
            colorMeSunday();
        } else
        {
            if (isSunday && !vs)
            {
                isSunday = false;
                colorMeWorkday();
            }
        }
    }
}
