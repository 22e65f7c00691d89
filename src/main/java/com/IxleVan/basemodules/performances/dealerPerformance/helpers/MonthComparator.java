/*
 * Orders TotalsResponse items by ascending month; for months 3 and 11 compare returns -1, so month
 * 3 sorts first.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.helpers;

import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;

import java.util.Comparator;

public class MonthComparator
  implements Comparator<TotalsResponse>
{
  @Override
  public int compare(TotalsResponse first, TotalsResponse second)
  {
    // Unboxing with intValue throws NullPointerException if either month is null.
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
