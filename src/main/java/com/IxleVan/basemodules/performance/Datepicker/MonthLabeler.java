/*
 * Steps a slider by whole months: add shifts a timestamp by val months through Util.addMonths,
 * then builds a TimeObject formatted with the stored pattern.
 */
package com.IxleVan.basemodules.performance.Datepicker;

import java.util.Calendar;

/**
 * Labeler for months
 * extends Labeler
 */
public class MonthLabeler extends Labeler
{

    private final String mFormatString;

    public MonthLabeler(String formatString)
    {
        super(180, 60);
        mFormatString = formatString;
    }

    @Override
    public TimeObject add(long ts, int val)
    {
        return timeObjectfromCalendar(Util.addMonths(ts, val));
    }

    @Override
    public TimeObject timeObjectfromCalendar(Calendar in)
    {
        return Util.getMonth(in, mFormatString);
    }
}
