// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart, not served here): the bars of one series
// with their settings; nothing is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barSize;
    private int highLightColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarSize(float size) {
        this.barSize = size;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }
}
