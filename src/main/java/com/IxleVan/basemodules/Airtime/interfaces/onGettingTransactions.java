/*
 * Receives the fetched voucher purchase records as an ArrayList of SetGetVoucherPurchase.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.SetGetVoucherPurchase;

import java.util.ArrayList;

public interface onGettingTransactions {
    void afterGettingTransactions(ArrayList<SetGetVoucherPurchase> sales);
}
