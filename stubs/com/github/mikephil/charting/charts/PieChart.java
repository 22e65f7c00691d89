// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served here): a plain View that keeps
// its slices, centre text and hole settings without drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private String noDataTextDescription = "";
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize;
    private int centerTextColor;
    private boolean drawHole = true;
    private boolean holeColorTransparent;
    private float holeRadius;
    private float rotationAngle;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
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

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        this.holeColorTransparent = enabled;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }
}
