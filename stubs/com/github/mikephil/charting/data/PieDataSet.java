// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart, not served here): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace;

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }
}
