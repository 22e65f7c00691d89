/*
 * Narrows getData to axis chart data, and adds the visible x range and a transformer for each axis
 * dependency.
 */
package chart.data;

import chartdata.AxisChartData;
import chartutils.Transformer;
import components.YAxis;

public interface LineDataProvider extends ChartDataProvider {
    Transformer createRenderer(YAxis.AxisDependency dependency);

    AxisChartData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
