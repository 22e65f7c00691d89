package com.IxleVan.basemodules.performance.Datepicker;

/**
 * A view that shows one TimeObject in a ScrollLayout.
 */
public interface TimeView {

    void setVals(TimeObject to);

    void setVals(TimeView tv);

    CharSequence getTimeText();

    long getStartTime();

    long getEndTime();
}
