/*
 * Extends the axis-based line provider with access to scatter chart data.
 */
package chart.data;

import chartdata.ScatterData;

public interface ScatterDataProvider extends LineDataProvider {
    ScatterData getScatterData();
}
