package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.CashOut.ActivityCashoutPartner;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.IxleVan.basemodules.wallet.CashOut.StandardBankFragment;

import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;

/** The wallet hub's cash-out through the bank partner (Standard Bank), with its last cash-outs. */
public class BankCashOutTest extends UtilityTest {
    private StandardBankFragment bank() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        tap(wallet, R.id.imageButtonCushOut);
        tap(top(CashOutFragment.class), R.id.img_partner_standard_bank);
        ActivityCashoutPartner partner = opened(ActivityCashoutPartner.class);
        StandardBankFragment bank = (StandardBankFragment) partner.getSupportFragmentManager().findFragmentById(R.id.container);
        shows(bank, "No Transactions found");
        return bank;
    }

    @Test
    public void cashesOutAtBank() {
        StandardBankFragment bank = bank();
        type(bank, R.id.whatever_amount, "100");
        tap(bank, R.id.cashout);
        tap(dialog("R 100").findViewById(R.id.btnReject));
        dialogShows("Your cash out of R 100.00 is ready");
        assertEquals(150, balance(), 0.001);
        tap(dialog("is ready").findViewById(R.id.btnOk));
        // the last cash-outs are listed under the form (scrolled to)
        ListView list = bank.getView().findViewById(R.id.fragmentListView);
        waitUntil("the cash-out is listed", () -> list.getCount() > 1);
        list.setSelection(list.getCount() - 1);
        idle(Duration.ZERO);
        shows(bank, "Standard Bank");
        assertEquals("Success", HpCashOutTest.status(bank));
    }

    @Test
    public void refusesAmountOffTheSteps() {
        StandardBankFragment bank = bank();
        type(bank, R.id.whatever_amount, "20");
        tap(bank, R.id.cashout);
        assertEquals(bank.getString(R.string.CashoutmsgFail) + "50", toast());
        type(bank, R.id.whatever_amount, "120");
        tap(bank, R.id.cashout);
        assertEquals(bank.getString(R.string.Cash_out), toast());
        assertEquals(250, balance(), 0.001);
    }
}
