package com.IxleVan.basemodules.moola.decoration;

import formatter.ValueFormatter;

import viewport.ViewPort;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class valueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public valueFormatter() {
        // Rounds to a whole number and groups thousands. For example, 1234567.6 becomes
        // "1,234,568". The separator follows the default locale.
        mFormat = new DecimalFormat("###,###,##0"); // whole numbers with grouping
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPort viewPortHandler) {
        return mFormat.format(value);
    }
}
