package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;

import java.time.Duration;

import org.junit.Test;

/** The wallet hub's Hello Foundation vouchers: a customer's voucher redeemed into the wallet and listed. */
public class RedeemVoucherTest extends UtilityTest {
    @Test
    public void redeemsVoucherIntoWallet() {
        CheckVoucherFragment vouchers = openVouchers();
        typeCode(vouchers, "123456789012");
        tap(vouchers, R.id.buttonRedeem);
        dialogShows("Voucher 1234-5678-9012 redeemed: R 150.00 was added to your wallet");
        assertEquals(400, balance(), 0.001);
        tap(dialog("redeemed").findViewById(R.id.imgViewCart));
        tap(vouchers, R.id.imageViewRefreshIcon);
        shows(vouchers, "1234-5678-9012");
    }

    @Test
    public void refusesShortAndUnknownCodes() {
        CheckVoucherFragment vouchers = openVouchers();
        typeCode(vouchers, "1234567");
        assertFalse(vouchers.getView().findViewById(R.id.buttonRedeem).isEnabled());
        typeCode(vouchers, "99999");
        tap(vouchers, R.id.buttonRedeem);
        dialogShows("Invalid voucher pin");
        assertEquals(250, balance(), 0.001);
    }

    private CheckVoucherFragment openVouchers() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        tap(wallet, R.id.constraintLayoutHelloFoundation);
        return top(CheckVoucherFragment.class);
    }

    /** Types the code key by key, as the field sets its dashes while it is typed. */
    private static void typeCode(CheckVoucherFragment vouchers, String digits) {
        EditText code = vouchers.getView().findViewById(R.id.editTextVoucherCode);
        waitUntil(name(code) + " is on screen", () -> seen(code));
        for (char c : digits.toCharArray()) code.append(String.valueOf(c));
        idle(Duration.ZERO);
    }
}
