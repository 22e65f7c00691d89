package com.IxleVan;

import com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistoryFragment;
import com.IxleVan.basemodules.Airtime.databundles.fragment.DataConfirmScreen;
import com.IxleVan.basemodules.Airtime.databundles.fragment.LocalDataProductScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.Airtime.fragments.InternationAirtimeReviewFragment;
import com.IxleVan.basemodules.Airtime.fragments.InternationalAirtimeMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeDataTransactionHistory;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeTransactionHistory;
import com.IxleVan.basemodules.Airtime.transaction.IntAirtimeTransactionHistory;
import com.IxleVan.basemodules.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

    /** Before any bundle is sold, the Data tab says that there is no history. */
    @Test
    public void dataTabWithoutSalesSaysSo() {
        tap(openTile("Airtime & Data", SelectAirtimeFragment.class), "Transaction History");
        tap(top(AirtimeDataTransactionHistory.class), R.id.layDatabundle);
        shows(top(LocalDataBundleTransactionHistoryFragment.class), "No transaction history available");
    }

    /** The Data and International tabs list a sale of each, on screen as the Airtime tab does. */
    @Test
    public void soldBundleAndInternationalAirtimeShowInTheirTabs() {
        tap(localFor("0810000009", "Telkom"), R.id.layoutDataBundle);
        tap(top(LocalDataProductScreen.class), "Telkom 1GB 30 days");
        tap(top(DataConfirmScreen.class), R.id.button_purchase);
        top(AirtimeDataSuccessScreen.class);
        backToDashboard();
        tapTile(dashboard, "Airtime & Data");
        tap(top(SelectAirtimeFragment.class), "International Airtime");
        InternationalAirtimeMainFragment intl = top(InternationalAirtimeMainFragment.class);
        tap(intl, "Zimbabwe");
        tap(intl, "Econet");
        tap(intl, "USD 5");
        type(intl, R.id.edt_phonenumber, "771234567");
        tap(intl, R.id.btn_send);
        tap(top(InternationAirtimeReviewFragment.class), R.id.btnConfirm);
        waitUntil("the sale is confirmed", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        backToDashboard();
        tapTile(dashboard, "Airtime & Data");
        tap(top(SelectAirtimeFragment.class), "Transaction History");
        tap(top(AirtimeDataTransactionHistory.class), R.id.layDatabundle);
        shows(top(LocalDataBundleTransactionHistoryFragment.class), "Telkom 1GB 30 days");
        dashboard.onBackPressed();
        tap(top(AirtimeDataTransactionHistory.class), R.id.layInternationalBundle);
        shows(top(IntAirtimeTransactionHistory.class), "Recipient: +263771234567");
    }
}
