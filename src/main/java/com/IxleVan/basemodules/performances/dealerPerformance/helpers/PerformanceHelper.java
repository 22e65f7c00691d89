/*
 * Wraps a value as a bracketed percentage, so "45" becomes "(45%)" and null becomes "(null%)".
 */
package com.IxleVan.basemodules.performances.dealerPerformance.helpers;

public class PerformanceHelper
{
  public static String percentageFormatter(String value)
  {
    return '(' + value + "%)";
  }
}
