/*
 * Callbacks for a cash-out outcome: success, failure reported by the server, or no usable reply.
 */
package com.IxleVan.basemodules.wallet.CashOut.Interfaces;

public interface InterfaceCashoutProduct
{
    void cashOutSuccess(String [] resultsArr);
    void cashOutFail(String [] resultsArr);
    void failcashOut();

}
