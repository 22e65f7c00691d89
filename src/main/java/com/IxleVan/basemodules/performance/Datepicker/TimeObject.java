package com.IxleVan.basemodules.performance.Datepicker;

/**
 * One unit of a date slider (a day or a month): its label and the time span it covers.
 */
public class TimeObject {

    public final CharSequence text;
    public final long startTime;
    public final long endTime;

    public TimeObject(CharSequence text, long startTime, long endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
