/*
 * Keeps DayLabeler's stepping and formatting but builds each slot with fixed sizing arguments.
 */
package com.IxleVan.basemodules.performance.Datepicker;

import android.content.Context;

/**
 * Day labeler whose views are DayTimeLayoutView
 */
public class DayDateLabeler extends DayLabeler
{

    public DayDateLabeler(String formatString)
    {
        super(formatString);
    }

    /**
     * The center flag is passed as the view's isDummy argument.
     */
    public TimeView createView(Context c, boolean center)
    {
        return new DayTimeLayoutView(c, center, 30, 8, 0.8f);
    }
}
