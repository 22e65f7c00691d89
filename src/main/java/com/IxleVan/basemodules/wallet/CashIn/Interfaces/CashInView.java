/*
 * Declares callbacks through which cash-in logic drives a screen, including barcode display from a
 * raw response.
 */
package com.IxleVan.basemodules.wallet.CashIn.Interfaces;

public interface CashInView {
    void showBankingDetails();

    void showReference();

    void displayBarcode(String rawResponse);

    void showDepositPoints();

    void hideATMandCashPoint();

    void displayError(String text);
}
