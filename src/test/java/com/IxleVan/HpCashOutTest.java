package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

import java.util.List;

import backend.WalletBackend;

import org.junit.Test;

/** The wallet hub's cash-out to an HP account: the OTP sent to the phone, the recent cash-outs and the history. */
public class HpCashOutTest extends UtilityTest {
    private static final String ACCOUNT = "27821112222";

    private HpCashOutFragment hpCashOut() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        tap(wallet, R.id.imageButtonCushOut);
        tap(top(CashOutFragment.class), R.id.btn_cashout_interoperable_bank);
        HpCashOutFragment hp = top(HpCashOutFragment.class);
        type(hp, R.id.editTextHpRefNumber, ACCOUNT);
        type(hp, R.id.editTextAmount, "100");
        tap(hp, R.id.buttonCashOut);
        waitUntil("the OTP is sent", () -> otp() != null && hp.getView().findViewById(R.id.editTextOtp).isShown());
        return hp;
    }

    /** The status that the first listed cash-out shows. */
    static String status(Fragment screen) {
        TextView status = (TextView) find(screen.getView(), v -> v.getId() == R.id.transactionStatus);
        return seen(status) ? status.getText().toString() : "";
    }

    /** The OTP that the customer's phone received. */
    private String otp() {
        return backend.wallet.books(backend.agent(AGENT)).hpOtp;
    }

    @Test
    public void cashesOutWithOtp() {
        HpCashOutFragment hp = hpCashOut();
        type(hp, R.id.editTextOtp, otp());
        tap(hp, R.id.buttonCashOut);
        dialogShows("R 100.00 was cashed out to HP account 0821112222");
        assertEquals(140, balance(), 0.001);
        tap(dialog("R 100.00 was cashed out").findViewById(R.id.buttonCloseVerify));
        tap(hp, R.id.btnRefreshTransaction);
        shows(hp, "Instant Cash Out");
        assertEquals("Success", status(hp));
        tap(hp, R.id.buttonRecent);
        dialogShows(ACCOUNT);
    }

    /** The cash-out hub's refresh lists a cash-out booked in the same second as another. */
    @Test
    public void hubListsCashOutsOfOneSecond() {
        HpCashOutFragment hp = hpCashOut();
        type(hp, R.id.editTextOtp, otp());
        tap(hp, R.id.buttonCashOut);
        dialogShows("R 100.00 was cashed out");
        tap(dialog("R 100.00 was cashed out").findViewById(R.id.buttonCloseVerify));
        List<WalletBackend.Tx> books = backend.wallet.books(backend.agent(AGENT)).wallet;
        WalletBackend.Tx made = books.get(0);
        books.add(0, new WalletBackend.Tx("B" + made.ref, made.type, made.linkedTo, made.description, -50, 0, made.time));
        dashboard.onBackPressed();
        CashOutFragment hub = top(CashOutFragment.class);
        tap(hub, R.id.btn_refresh);
        shows(hub, "Ref:" + made.ref);
        shows(hub, "Ref:B" + made.ref);
    }

    @Test
    public void refusesWrongOtp() {
        HpCashOutFragment hp = hpCashOut();
        type(hp, R.id.editTextOtp, otp().equals("00000") ? "11111" : "00000");
        tap(hp, R.id.buttonCashOut);
        dialogShows("Invalid OTP");
        assertEquals(250, balance(), 0.001);
    }

    @Test
    public void keepsCashOutOffOnceAmountIsCleared() {
        HpCashOutFragment hp = hpCashOut();
        type(hp, R.id.editTextAmount, "");
        type(hp, R.id.editTextOtp, otp());
        tap(hp, R.id.buttonCashOut);
        assertFalse(hp.getView().findViewById(R.id.buttonCashOut).isEnabled());
        assertEquals(250, balance(), 0.001);
    }
}
