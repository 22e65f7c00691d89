package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.ActivityLinkSubWallet;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.DialogOtpSubwallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet hub's move of money between the agent's wallet and a linked sub-wallet. */
public class TransferSubWalletTest extends UtilityTest {
    private static final String SUB = "0830000001";

    /** The transfer screen, after the dealer's wallet was linked as a sub-wallet. */
    private ActivityTransferSubWallet linkedTransfer() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        tap(wallet, R.id.icon_bill_wallet);
        ActivityLinkSubWallet link = top(ActivityLinkSubWallet.class);
        type(link, R.id.edit_linksubwallet, SUB);
        tap(link, R.id.btn_sub_link);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReject));
        waitUntil("the OTP dialog shows", () -> ShadowDialog.getLatestDialog() instanceof DialogOtpSubwallet && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sub_link));
        dialogShows("has been linked to this master profile");
        tap(dialog("has been linked").findViewById(R.id.btnOk));
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        tap(top(ActivityWalletDashboard.class), R.id.imageButtonTransferSubToSub);
        return top(ActivityTransferSubWallet.class);
    }

    @Test
    public void movesMoneyToSubWallet() {
        ActivityTransferSubWallet transfer = linkedTransfer();
        tap(transfer, R.id.btn_fromTransferSubwallet);
        pick("My Wallet");
        tap(transfer, R.id.btn_toTransferSubwallet);
        pick("SubWaller");
        type(transfer, R.id.ev_enteramount, "60");
        tap(transfer, R.id.btn_transfer_subwallet);
        tap(dialog(SUB).findViewById(R.id.btnReject));
        dialogShows("R 60.00 was transferred to " + SUB);
        assertEquals(190, balance(), 0.001);
        assertEquals(5060, backend.agent(SUB).balance, 0.001);
        tap(dialog("was transferred").findViewById(R.id.buttonCloseVerify));
        tap(transfer, R.id.btn_fromTransferSubwallet);
        dialogShows("SubWaller 1 - R 5060");
        dialogShows("My Wallet 0 - R 190.00");
    }

    @Test
    public void refusesMissingWalletOrAmountAboveBalance() {
        ActivityTransferSubWallet transfer = linkedTransfer();
        tap(transfer, R.id.btn_transfer_subwallet);
        assertEquals(transfer.getString(R.string.qagentIdEmpty), toast());
        tap(transfer, R.id.btn_fromTransferSubwallet);
        pick("My Wallet");
        tap(transfer, R.id.btn_toTransferSubwallet);
        pick("SubWaller");
        type(transfer, R.id.ev_enteramount, "1500");
        tap(transfer, R.id.btn_transfer_subwallet);
        assertEquals(transfer.getString(R.string.notenoughballance), toast());
        assertEquals(250, balance(), 0.001);
    }

    @Test
    public void listsSameDestinationsWhenReopened() {
        ActivityTransferSubWallet transfer = linkedTransfer();
        tap(transfer, R.id.btn_fromTransferSubwallet);
        pick("My Wallet");
        tap(transfer, R.id.btn_toTransferSubwallet);
        pick("SubWaller");
        tap(transfer, R.id.btn_toTransferSubwallet);
        dialogShows("SubWaller");
        assertNull(dialog("My Wallet"));
    }

    /** Picks the drop-down row that shows this text. */
    private static void pick(String row) {
        dialogShows(row);
        Dialog d = dialog(row);
        tap(find(d.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(row)));
    }
}
