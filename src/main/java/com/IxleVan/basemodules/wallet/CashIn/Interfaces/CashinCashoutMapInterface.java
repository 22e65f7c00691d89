/*
 * Callback pair that reports either a list of cash-in and cash-out points for a map, or a failure.
 */
package com.IxleVan.basemodules.wallet.CashIn.Interfaces;

import com.IxleVan.basemodules.wallet.CashIn.SetGet.CashinCashoutDataClass;

import java.util.ArrayList;

public interface CashinCashoutMapInterface {
    void onMapSuccess(ArrayList<CashinCashoutDataClass>itemsToAdd);

    void onMapFail();
}
