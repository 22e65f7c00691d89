// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served here): a part of a chart
// (axis, legend, description) that can be switched off and has a text colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor;
    private float xOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setXOffset(float offset) {
        this.xOffset = offset;
    }
}
