/*
 * Joins the line, bar, bubble, candle and scatter providers, and adds combined data.
 */
package chart.data;

import chartdata.CombinedData;

public interface CombinedDataProvider extends LineChartDataProvider, BarDataProvider, BubbleDataProvider, CandleDataProvider, ScatterDataProvider {
    CombinedData getCombinedData();
}
