/*
 * Orders ResultsItem entries by ascending month; equal months return 0, and 7 against 2 returns 1.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.helpers;

import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;

import java.util.Comparator;

public class ResultItemMonthComparator
  implements Comparator<ResultsItem>
{
  @Override
  public int compare(ResultsItem first, ResultsItem second)
  {
    // A null month on either item throws NullPointerException when unboxed.
    int firstMonth = first.getMonth().intValue();
    int secondMonth = second.getMonth().intValue();
    if (firstMonth > secondMonth) {
      return 1;
    }
    if (firstMonth < secondMonth) {
      return -1;
    }
    return 0;
  }
}
