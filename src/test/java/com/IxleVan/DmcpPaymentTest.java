package com.IxleVan;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.dmcp.fragments.DigitalMediaContentProviderTab;
import com.IxleVan.basemodules.dmcp.fragments.DmcpPaymentFailureFragment;
import com.IxleVan.basemodules.dmcp.fragments.DmcpPaymentSuccessFragment;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;


import org.junit.Test;

/** The utility hub's digital media (DMCP): the subscriber's account looked up and paid, or the payment refused. */
public class DmcpPaymentTest extends UtilityTest {
    @Test
    public void looksUpAndPaysSubscriber() {
        payHundred(balance());
        DmcpPaymentSuccessFragment paid = top(DmcpPaymentSuccessFragment.class);
        shows(paid, "R 100.00");
        shows(paid, "R 499.00");
        assertEquals(150, balance(), 0.001);
    }

    /** The server refuses what the screen's balance allowed (spent meanwhile elsewhere): the failure screen, OK goes back. */
    @Test
    public void refusedPaymentShowsFailureScreen() {
        payHundred(50);
        DmcpPaymentFailureFragment failed = top(DmcpPaymentFailureFragment.class);
        shows(failed, "The payment did not go through");
        assertEquals(50, balance(), 0.001);
        tap(failed, R.id.ok_btn);
        top(DigitalMediaContentProviderTab.class);
    }

    private void payHundred(double serverBalance) {
        tap(openTile("Utility Payments", UtilityDashboardFragment.class), R.id.linearlayout_dstv);
        DigitalMediaContentProviderTab dmcp = top(DigitalMediaContentProviderTab.class);
        // the first account logo is DSTV's (DmcpAccountFragment)
        tap(((RecyclerView) dmcp.getView().findViewById(R.id.dmcp_account_recycler_view)).getChildAt(0));
        type(dmcp, R.id.editTextCustomerNumber, "4001234567");
        tap(dmcp, R.id.btnCheckCustomer);
        shows(dmcp, "B Zulu");
        shows(dmcp, "- R 599.00");
        type(dmcp, R.id.edtAmount, "100");
        type(dmcp, R.id.edtSmsReceipt, "0821112222");
        backend.agent(AGENT).balance = serverBalance;
        tap(dmcp, R.id.btnDmcpPay);
    }
}
