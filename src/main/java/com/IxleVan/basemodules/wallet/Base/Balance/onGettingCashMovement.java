/*
 * Callback that receives a cash-movement amount as a string.
 */
package com.IxleVan.basemodules.wallet.Base.Balance;

public interface onGettingCashMovement {

    public void afterGettingCashMovement(String amountString);
}
