// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart, not served here): only passed to value
// formatters; the stand-in draws nothing, so it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
