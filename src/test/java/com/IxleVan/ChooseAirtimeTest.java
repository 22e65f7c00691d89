package com.IxleVan;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeDataTransactionHistory;

import org.junit.Test;

public class ChooseAirtimeTest extends AirtimeTest {
    @Test
    public void eachOptionOpensItsScreen() {
        SelectAirtimeFragment select = openTile("Airtime & Data", SelectAirtimeFragment.class);
        tap(select, "Local Airtime & Data");
        top(AirtimeDataMainFragment.class);
        dashboard.onBackPressed();
        reveal(top(SelectAirtimeFragment.class), "International Airtime");
        tap(top(SelectAirtimeFragment.class), "Transaction History");
        top(AirtimeDataTransactionHistory.class);
    }
}
