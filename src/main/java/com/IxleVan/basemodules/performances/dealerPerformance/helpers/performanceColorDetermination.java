/*
 * Makes every TextView key in the map visible, shows its Integer as a bracketed percentage such as
 * "(45%)", and colours it by comparing the value with a threshold.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.helpers;

import com.IxleVan.basemodules.R;
import androidx.core.content.ContextCompat;

import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.HashMap;
import java.util.Map;

public class performanceColorDetermination
{
  public static void colorDetermination(int threshold, HashMap<TextView, Integer> percentageViews)
  {
    for (Map.Entry<TextView, Integer> entry : percentageViews.entrySet())
    {
      Integer percentage = entry.getValue();
      // A null value in the map throws NullPointerException here.
      int percentageValue = percentage;
      TextView textView = entry.getKey();
      textView.setVisibility(View.VISIBLE);
      textView.setText(PerformanceHelper.percentageFormatter(String.format("%d", percentage)));
      // Zero always takes the below colour, even when the threshold is zero or negative; with
      // threshold 50, the value 50 gets the above colour and 49 the below colour.
      if ((percentageValue >= threshold) && (percentageValue != 0)) {
        // The colour is looked up through the context held by DBFlow's FlowManager, not through
        // the TextView's own context.
        textView.setTextColor(ContextCompat.getColor(FlowManager.getContext(), R.color.performance_above_threshold));
      } else {
        textView.setTextColor(ContextCompat.getColor(FlowManager.getContext(), R.color.performance_below_threshold));
      }
    }
  }
}
