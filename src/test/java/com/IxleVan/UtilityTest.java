package com.IxleVan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.CashOut.StandardBankFragment;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the utility and wallet jobs: log in at a tile, the screen on top of the dashboard, taps and typing. */
public abstract class UtilityTest extends DealerTest {
    protected static final String AGENT = "0820000001", PIN = "1357";
    protected DashboardActivityV2 dashboard;

    /** A fresh start: the wallet screens that the app keeps as one instance are not kept from an earlier test (the app process would be new). */
    @org.junit.Before
    public void freshWalletScreens() throws ReflectiveOperationException {
        for (Class<?> single : new Class<?>[]{ActivityWalletDashboard.class, StandardBankFragment.class}) {
            java.lang.reflect.Field self = single.getDeclaredField("_self");
            self.setAccessible(true);
            self.set(null, null);
        }
    }

    /** The agent logs in at this tile; the dashboard opens the tile's screen. */
    protected <F extends Fragment> F openTile(String tileName, Class<F> screen) {
        dashboard = loginAt(AGENT, PIN, tileName);
        return top(screen);
    }

    /** The screen on top of the dashboard's stack, once it is of this class and shown. */
    protected <F extends Fragment> F top(Class<F> screen) {
        waitUntil(screen.getSimpleName() + " is on top", () -> screen.isInstance(last()) && last().getView() != null && last().getView().isShown());
        return screen.cast(last());
    }

    private Fragment last() {
        List<Fragment> all = dashboard.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Waits until the screen shows this text. */
    protected static void shows(Fragment screen, String text) {
        waitUntil("the screen shows " + text, () -> showing(screen.getView(), t -> t.contains(text)) != null);
    }

    /** Taps the text shown (the row that holds it takes the touch). */
    protected static void tap(Fragment screen, String text) {
        shows(screen, text);
        tap(showing(screen.getView(), t -> t.contains(text)));
    }

    /** The latest toast's text (the app's toasts show it in their own layout). */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView own = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toastMsg);
        return own == null ? ShadowToast.getTextOfLatestToast() : own.getText().toString();
    }

    /** Waits until a dialog is shown with this text in it. */
    protected static void dialogShows(String text) {
        StringBuilder shown = new StringBuilder();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown.append(texts(d.getWindow().getDecorView()));
        waitUntil("a dialog shows " + text + " (shown: " + shown + ")", () -> dialog(text) != null);
    }

    /** The dialog shown with this text in it, or null. */
    protected static android.app.Dialog dialog(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && showing(d.getWindow().getDecorView(), t -> t.contains(text)) != null) return d;
        }
        return null;
    }

    /** From the wallet hub: transfers this amount to another QWallet and confirms it. */
    protected void transfer(Fragment wallet, String amount, String msisdn) {
        tap(wallet, R.id.imageButtonTransfer);
        Fragment transfer = top(com.IxleVan.basemodules.wallet.Base.Transfer.Activitytransfer.class);
        type(transfer, R.id.et_enter_amount, amount);
        tap(transfer, "Transfer from QWallet");
        Fragment to = top(com.IxleVan.basemodules.wallet.Base.Transfer.ActivityCashoutTransferQWallet.class);
        type(to, R.id.edtPhoneNumber, msisdn);
        tap(to, R.id.btnCashOut);
        dialogShows(msisdn);
        // the confirmation dialog goes on with its second button (IxleVanDialogs.showCustomDialog)
        tap(dialog(msisdn).findViewById(R.id.btnReject));
    }

    /** The agent's balance at the stand-in. */
    /** The wallet hub, back from a transfer of this amount to this number. */
    protected ActivityWalletDashboard walletAfterTransfer(String amount, String msisdn) {
        transfer(openTile("QWallet", ActivityWalletDashboard.class), amount, msisdn);
        dialogShows("was transferred to " + msisdn);
        tap(dialog("was transferred to " + msisdn).findViewById(R.id.buttonCloseVerify));
        dashboard.onBackPressed();
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        return top(ActivityWalletDashboard.class);
    }

    protected double balance() {
        return backend.agent(AGENT).balance;
    }

    /** Prints the views under this one (to follow a screen while writing a test). */
    protected static void dump(View view) {
        StringBuilder out = new StringBuilder("---- screen\n");
        dump(view, "", out);
        System.out.print(out);
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (!view.isShown()) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if ((view.getId() >>> 24) == 0x7f) out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
