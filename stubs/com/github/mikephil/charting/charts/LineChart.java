// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served here): a plain View that keeps
// its line data and settings without drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    private String noDataTextDescription = "";
    private boolean drawMarkerViews = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String text) {
        Description description = new Description();
        description.setText(text);
        setDescription(description);
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setDrawMarkerViews(boolean enabled) {
        this.drawMarkerViews = enabled;
    }
}
