package com.IxleVan;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeDataTransactionHistory;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeTransactionHistory;
import com.IxleVan.basemodules.R;

import org.junit.Test;

public class AirtimeHistoryTest extends AirtimeTest {
    @Test
    public void soldAirtimeShowsInTheHistory() {
        AirtimeDataMainFragment local = localFor("0820000002", "Vodacom");
        type(local, R.id.editTextCustomAirtime, "30");
        tap(local, R.id.button_custom_airtime);
        tap(top(AirtimeConfirmScreen.class), R.id.buttonPurchase);
        top(AirtimeDataSuccessScreen.class);
        backToDashboard();
        tapTile(dashboard, "Airtime & Data");
        tap(top(SelectAirtimeFragment.class), "Transaction History");
        tap(top(AirtimeDataTransactionHistory.class), R.id.layAirtime);
        AirtimeTransactionHistory history = top(AirtimeTransactionHistory.class);
        shows(history, "Vodacom South Africa | Voucher: R30");
    }
}
