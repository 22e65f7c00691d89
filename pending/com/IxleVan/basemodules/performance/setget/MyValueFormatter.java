package com.IxleVan.basemodules.performance.setget;

import G1.e_2;

import N1.j_2;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Chart value formatter that drops decimals and rounds, e.g. 12.6 shows as "13".
 */
public class MyValueFormatter implements e_2 {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // whole numbers, no decimal digits
        mFormat = new DecimalFormat("#");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    j_2 viewPortHandler) {
        return mFormat.format(value);
    }
}
