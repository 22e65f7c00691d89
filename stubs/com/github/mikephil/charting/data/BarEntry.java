// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served here): one bar, kept as x and y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
