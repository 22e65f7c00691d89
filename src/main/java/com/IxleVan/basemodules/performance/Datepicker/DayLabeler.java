/*
 * Steps a slider by whole days: add shifts a timestamp by val days through Util.addDays, then
 * builds a TimeObject formatted with the stored pattern.
 */
package com.IxleVan.basemodules.performance.Datepicker;

import java.util.Calendar;

/**
 * Labeler for days
 * extends Labeler
 */
public class DayLabeler extends Labeler
{

    private final String mFormatString;

    public DayLabeler(String formatString)
    {
        super(150, 60);
        mFormatString = formatString;
    }

    @Override
    public TimeObject add(long ts, int val)
    {
        return timeObjectfromCalendar(Util.addDays(ts, val));
    }

    @Override
    public TimeObject timeObjectfromCalendar(Calendar in)
    {
        return Util.getDay(in, mFormatString);
    }
}
