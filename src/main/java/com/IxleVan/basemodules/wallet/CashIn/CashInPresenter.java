/*
 * Links the cash-in fragment, as CashInView, to a CashInRepository. Only loadBarcode makes a
 * decision: it fetches the reference and either reports an error or hands the reference to the
 * view for drawing. The other four methods pass straight through to the view with no logic.
 */
package com.IxleVan.basemodules.wallet.CashIn;

import com.IxleVan.basemodules.wallet.CashIn.Interfaces.CashInRepository;
import com.IxleVan.basemodules.wallet.CashIn.Interfaces.CashInView;

public class CashInPresenter {
    private CashInView cashInView;
    private CashInRepository cashInRepository;

    public CashInPresenter(CashInView cashInView, CashInRepository cashInRepository) {
        this.cashInView = cashInView;
        this.cashInRepository = cashInRepository;
    }

    public void loadBarcode() {
        String reference = cashInRepository.fetchCashInInformation();
        // Only null is treated as failure; any non-null string goes to displayBarcode.
        if (reference == null) {
            cashInView.displayError("Barcode not generated");
            // The return keeps displayBarcode from running with a null reference after the error
            // has been shown.
            return;
        }
        cashInView.displayBarcode(reference);
    }

    public void hideATMandCashPoint() {
        cashInView.hideATMandCashPoint();
    }

    public void showBankingDetails() {
        cashInView.showBankingDetails();
    }

    public void showReference() {
        cashInView.showReference();
    }

    public void showDepositPoints() {
        cashInView.showDepositPoints();
    }
}
