/*
 * Adds access to line data on top of the axis-based provider.
 */
package chart.data;

import chartdata.LineData;

public interface LineChartDataProvider extends LineDataProvider {
    LineData getLineData();
}
