// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart, not served here): the slices of a pie chart
// and their labels.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    private final List<String> xVals;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
        this.xVals = xVals;
    }
}
