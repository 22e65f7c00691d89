/*
 * Callback that receives an airtime amount string and a sold-performance string.
 */
package com.IxleVan.basemodules.wallet.Base.Balance;

public interface onGettingAirtimePerformance {

    public void afterGettingAirtimePerformance(String amountString, String soldPerformance);
}
