package com.IxleVan.basemodules.performance.Datepicker;

import java.util.Calendar;

/**
 * Calendar steps and the day and month units of the slider rows.
 */
public class Util {

    public static Calendar addDays(long time, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    public static Calendar addMonths(long time, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.MONTH, months);
        return c;
    }

    /** The day that holds c, labelled with formatString (String.format with the calendar). */
    public static TimeObject getDay(Calendar c, String formatString) {
        Calendar start = (Calendar) c.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        return new TimeObject(String.format(formatString, c), start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    /** The month that holds c, labelled with formatString (String.format with the calendar). */
    public static TimeObject getMonth(Calendar c, String formatString) {
        Calendar start = (Calendar) c.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return new TimeObject(String.format(formatString, c), start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }
}
