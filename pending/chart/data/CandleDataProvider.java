/*
 * Extends the axis-based line provider with access to candle chart data.
 */
package chart.data;

import chartdata.CandleData;

public interface CandleDataProvider extends LineDataProvider {
    CandleData getCandleData();
}
