// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served here): the text of a
// chart's description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
