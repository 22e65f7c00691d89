package com.IxleVan.basemodules.performances;

import G1.e_2;

import N1.j_2;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class ValueFormatter implements e_2 {

    private DecimalFormat mFormat;

    public ValueFormatter() {
        // whole numbers with thousands grouping
        mFormat = new DecimalFormat("###,###,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    j_2 viewPortHandler) {
        // Prefixed with "R " and grouped by thousands, e.g. 12345 shows as "R 12,345".
        return "R " + mFormat.format(value);
    }
}
