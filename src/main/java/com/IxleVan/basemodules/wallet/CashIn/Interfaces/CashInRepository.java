/*
 * Declares a single method that returns cash-in information as one string.
 */
package com.IxleVan.basemodules.wallet.CashIn.Interfaces;

public interface CashInRepository {
    String fetchCashInInformation();
}
