package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.ConnectivityManager;

import com.IxleVan.basemodules.billPayment.fragments.BillPaymentTab;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentReviewFragment;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The utility hub's bill payment: account type, supplier, the account and amount, the review, paid. */
public class BillPaymentTest extends UtilityTest {
    @Test
    public void paysMunicipalBill() {
        BillPaymentTab bills = openBills();
        type(bills, R.id.calc_account_number, "1000200030");
        type(bills, R.id.calc_amount_to_pay, "100");
        tap(bills, R.id.btn_pay);
        BillPaymentReviewFragment review = top(BillPaymentReviewFragment.class);
        shows(review, "12 Main Road, Soweto");
        shows(review, "R100");
        tap(review, R.id.bill_payment_review_confirm_button);
        dialogShows("Account 1000200030 paid R100.00");
        assertEquals(150, balance(), 0.001);
    }

    @Test
    public void refusesBlankAmountAndUnknownAccount() {
        BillPaymentTab bills = openBills();
        type(bills, R.id.calc_account_number, "1000200030");
        tap(bills, R.id.btn_pay);
        assertEquals("Amount cannot be blank", toast());
        type(bills, R.id.calc_account_number, "9999999999");
        type(bills, R.id.calc_amount_to_pay, "100");
        tap(bills, R.id.btn_pay);
        dialogShows("Invalid account number");
        assertEquals(250, balance(), 0.001);
    }

    /** Offline, Pay again tells the agent so and does not open the review of the earlier amount. */
    @Test
    public void offlinePayOpensNoEarlierReview() {
        BillPaymentTab bills = openBills();
        type(bills, R.id.calc_account_number, "1000200030");
        type(bills, R.id.calc_amount_to_pay, "100");
        tap(bills, R.id.btn_pay);
        top(BillPaymentReviewFragment.class);
        dashboard.onBackPressed();
        top(BillPaymentTab.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(bills, R.id.calc_amount_to_pay, "200");
        tap(bills, R.id.btn_pay);
        waitUntil("the agent is told", () -> "We were not able to connect to our partners. Please try again later.".equals(toast()));
        assertFalse(dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BillPaymentReviewFragment));
    }

    private BillPaymentTab openBills() {
        tap(openTile("Utility Payments", UtilityDashboardFragment.class), R.id.linearlayout_bill_payment);
        BillPaymentTab bills = top(BillPaymentTab.class);
        tap(bills, "Municipality");
        tap(bills, "CITY OF JOHANNESBURG");
        return bills;
    }
}
