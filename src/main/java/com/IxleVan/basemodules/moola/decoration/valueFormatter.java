/*
 * Formats MPAndroidChart values as whole numbers with thousands grouping, using the value alone
 * and ignoring the entry, data set and viewport.
 */
package com.IxleVan.basemodules.moola.decoration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class valueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public valueFormatter() {
        mFormat = new DecimalFormat("###,###,##0"); // whole numbers with grouping
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Rounds to a whole number, so 1234567.6f prints as "1,234,568" in a locale that groups
        // with commas.
        return mFormat.format(value);
    }
}
