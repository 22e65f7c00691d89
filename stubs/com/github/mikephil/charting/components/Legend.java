// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private float formSize;

    public void setFormSize(float size) {
        this.formSize = size;
    }
}
