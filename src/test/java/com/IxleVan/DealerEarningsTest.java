package com.IxleVan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dealer's performance: SIM commission lines of the dealer and its workers, then VAS earnings, adding up to the total,
 * then the sales board (first-call recharges by network) and the stock board. Turning the phone on the earnings screen
 * rebuilds its tabs, and the earnings still open.
 */
public class DealerEarningsTest extends MarketTest {
    @Test
    public void earningsSalesAndStockBoards() {
        portal("My Dealer Performance");
        tap("My Dealer Performance");
        shows("R 287.50");
        assertTrue(texts(screen()).containsAll(List.of("Lerato Dlamini", "R112.50", "Thabo Mokoena", "R175.00")));
        ((TabLayout) screen().findViewById(R.id.tableLayout)).getTabAt(1).select();
        shows("R 1,513.25");
        assertTrue(texts(screen()).containsAll(List.of("Airtime", "R820.5")));
        tap(R.id.cardSalesBoard);
        shows("12%");
        assertTrue(texts(screen()).containsAll(List.of("160", "180", "1800")));
        tap(R.id.buttonStockBoard);
        shows("291");
        assertTrue(texts(screen()).contains("105"));
    }

    @Test
    public void earningsAfterTurningThePhone() {
        portal("My Dealer Performance");
        tap("My Dealer Performance");
        shows("R 287.50");
        ((TabLayout) screen().findViewById(R.id.tableLayout)).getTabAt(1).select();
        shows("R 1,513.25");
        RuntimeEnvironment.setQualifiers("+land");
        dashboard.recreate();
        idle(Duration.ZERO);
        dashboard = rebuilt();
        waitUntil("the portal shows its menu once the GPS has a fix", () -> {
            gpsFix();
            return showing(screen(), "My Dealer Performance"::equals) != null;
        });
        tap("My Dealer Performance");
        shows("R 287.50");
    }

    /** The dashboard that the system built anew when the phone was turned. */
    private static DashboardActivityV2 rebuilt() {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            Context context = window.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof DashboardActivityV2 && !((Activity) context).isDestroyed()) return (DashboardActivityV2) context;
        }
        throw new AssertionError("no dashboard is shown");
    }
}
