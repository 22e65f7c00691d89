/*
 * Base provider giving chart data, a highlight distance limit and a visible-count cap.
 */
package chart.data;

import chartdata.ChartData;

public interface ChartDataProvider {
    ChartData getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();
}
