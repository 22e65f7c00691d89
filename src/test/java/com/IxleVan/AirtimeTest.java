package com.IxleVan;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.R;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the airtime and performance jobs: the screen on top of the dashboard, taps and typing in it. */
public abstract class AirtimeTest extends DealerTest {
    protected static final String AGENT = "0820000001", PIN = "1357";
    protected DashboardActivityV2 dashboard;

    /** No one is logged in yet: the login kept in the app's live data by an earlier test is cleared. */
    /** The agent logs in at this tile; the dashboard opens the tile's screen. */
    protected <F extends Fragment> F openTile(String tileName, Class<F> screen) {
        dashboard = loginAt(AGENT, PIN, tileName);
        return top(screen);
    }

    /** Local airtime and data for this number, from the Airtime & Data tile; the network is found from the number. */
    protected AirtimeDataMainFragment localFor(String msisdn, String network) {
        tap(openTile("Airtime & Data", SelectAirtimeFragment.class), "Local Airtime & Data");
        AirtimeDataMainFragment local = top(AirtimeDataMainFragment.class);
        waitUntil("the networks have loaded", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        if (msisdn != null) {
            type(local, R.id.editTextRecipient, msisdn);
            shows(local, network);
        }
        return local;
    }

    /** Goes back through the screens opened to the dashboard's tiles. */
    protected void backToDashboard() {
        for (int i = 0; i < 10 && dashboard.getSupportFragmentManager().getBackStackEntryCount() > 0; i++) {
            dashboard.onBackPressed();
            idle(Duration.ZERO);
        }
    }

    /** The screen on top of the dashboard's stack, once it is of this class and shown. */
    protected <F extends Fragment> F top(Class<F> screen) {
        waitUntil(screen.getSimpleName() + " is on top", () -> {
            List<Fragment> all = dashboard.getSupportFragmentManager().getFragments();
            Fragment last = all.isEmpty() ? null : all.get(all.size() - 1);
            return screen.isInstance(last) && last.getView() != null && last.getView().isShown();
        });
        List<Fragment> all = dashboard.getSupportFragmentManager().getFragments();
        return screen.cast(all.get(all.size() - 1));
    }

    /** Waits until the screen shows this text. */
    protected static void shows(Fragment screen, String text) {
        waitUntil("the screen shows " + text, () -> showing(screen.getView(), t -> t.contains(text)) != null);
    }

    /** Scrolls the screen's lists until one shows this text. */
    protected static void reveal(Fragment screen, String text) {
        shows(screen, text);
    }

    /** Taps the text shown (the row that holds it takes the touch). */
    protected static void tap(Fragment screen, String text) {
        shows(screen, text);
        tap(showing(screen.getView(), t -> t.contains(text)));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
