/*
 * Formats chart values as whole numbers with grouped thousands behind an "R " prefix.
 */
package com.IxleVan.basemodules.performances;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class ValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public ValueFormatter() {
        // whole numbers with thousands grouping
        mFormat = new DecimalFormat("###,###,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // For example, 12500 becomes "R 12,500". The grouping symbol follows the default locale,
        // and any fraction is rounded away.
        return "R " + mFormat.format(value);
    }
}
