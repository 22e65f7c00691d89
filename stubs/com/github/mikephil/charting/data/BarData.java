// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart, not served here): the bar series of a bar chart
// and their bar width.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;

public class BarData extends ChartData<IBarDataSet> {

    private float barWidth;

    public BarData(IBarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }
}
