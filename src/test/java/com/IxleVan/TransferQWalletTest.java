package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityCashoutTransferQWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.Activitytransfer;

import org.junit.Test;

/** Tile "QWallet": the wallet hub with its balance, and a transfer to another QWallet. */
public class TransferQWalletTest extends UtilityTest {
    @Test
    public void transfersToDealerWallet() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        shows(wallet, "R 250.00");
        transfer(wallet, "40", "0830000001");
        dialogShows("R 40.00 was transferred to 0830000001");
        assertEquals(210, balance(), 0.001);
        assertEquals(5040, backend.agent("0830000001").balance, 0.001);
    }

    @Test
    public void refusesAmountOffTheSteps() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        shows(wallet, "R 250.00");
        tap(wallet, R.id.imageButtonTransfer);
        Activitytransfer transfer = top(Activitytransfer.class);
        tap(transfer, "Transfer from QWallet");
        assertEquals(transfer.getString(R.string.enter_amount), toast());
        type(transfer, R.id.et_enter_amount, "35");
        tap(transfer, "Transfer from QWallet");
        assertEquals("Enter an amount that is a multiple of 10 and less than 5000", toast());
        assertEquals(250, balance(), 0.001);
    }

    @Test
    public void opensNextScreenOnATurningPhone() {
        tap(openTile("QWallet", ActivityWalletDashboard.class), R.id.imageButtonTransfer);
        top(Activitytransfer.class);
        dashboard = turned(dashboard);
        Activitytransfer transfer = top(Activitytransfer.class);
        type(transfer, R.id.et_enter_amount, "40");
        tap(transfer, "Transfer from QWallet");
        top(ActivityCashoutTransferQWallet.class);
    }
}
