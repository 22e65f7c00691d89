/*
 * Success passes a message; failure passes an error code and the response.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

public interface onQueryingTransaction {
    void afterQueryingTransactionSuccess(String msg);
    void afterQueryingTransactionFailure(String errorCode, String response);
}
