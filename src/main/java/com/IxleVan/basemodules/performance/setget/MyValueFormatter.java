/*
 * Formats chart values as whole numbers for the MPAndroidChart views it is attached to.
 */
package com.IxleVan.basemodules.performance.setget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // whole numbers, no decimal digits
        mFormat = new DecimalFormat("#");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // The "#" pattern drops the fraction using half-even rounding, so 12.5 prints as 12 and
        // 13.5 prints as 14.
        return mFormat.format(value);
    }
}
