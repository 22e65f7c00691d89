/*
 * Callback for a fund transfer: success carries a string array and an sms, failure a code and
 * detail.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces;

public interface InterfaceFundTransfer {
    void onSuccess(String[] productslist, String sms);

    void onFail(String resCode, String resDetail);
}
