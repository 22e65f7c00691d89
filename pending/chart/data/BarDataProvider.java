/*
 * Exposes bar data plus flags for bar shadows and full-bar highlighting.
 */
package chart.data;

import chartdata.BarData;

public interface BarDataProvider extends LineDataProvider {
    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isHighlightFullBarEnabled();
}
