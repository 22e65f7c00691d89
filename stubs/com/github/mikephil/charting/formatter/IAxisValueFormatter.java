// Stand-in for com.github.mikephil.charting.formatter.IAxisValueFormatter (MPAndroidChart, not served here): turns a
// position on an axis into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
