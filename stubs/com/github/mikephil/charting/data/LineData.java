// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart, not served here): the lines of a line chart
// and the labels of its x positions.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    private final List<String> xVals;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(dataSets);
        this.xVals = xVals;
    }
}
