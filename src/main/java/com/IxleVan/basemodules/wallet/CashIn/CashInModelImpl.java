/*
 * Builds the cash-in reference from stored preferences: null when no MSISDN is saved, otherwise
 * 11419 joined to it with no space, for example 11419123.
 */
package com.IxleVan.basemodules.wallet.CashIn;

import android.content.Context;

import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.CashIn.Interfaces.CashInRepository;

public class CashInModelImpl implements CashInRepository {

    private Context context;

    public CashInModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public String fetchCashInInformation() {
        Prefs prefs = new Prefs(context);
        // A null return here makes CashInPresenter show the "Barcode not generated" error instead
        // of a barcode.
        if (prefs.getMSISDN() == null) {
            return null;
        }
        return "11419" + prefs.getMSISDN();
    }
}
