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

    /** The width of one group on the x axis: each set's bar and the space after it, then the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSets().size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Lays the n-th entries of all sets side by side as the n-th group, from fromX on: half the group space, then each
     * set's bar centred in its bar width plus bar space, then the other half of the group space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (IBarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * getGroupWidth(groupSpace, barSpace) + groupSpace / 2f;
            for (IBarDataSet set : getDataSets()) {
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x + (barWidth + barSpace) / 2f);
                }
                x += barWidth + barSpace;
            }
        }
    }
}
