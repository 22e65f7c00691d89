package com.IxleVan;

import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;

/**
 * The dealer's performance: SIM commission lines of the dealer and its workers, then VAS earnings, adding up to the total,
 * then the sales board (first-call recharges by network) and the stock board. Turning the phone on the earnings screen
 * rebuilds the earnings screen, which still shows them.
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
        dashboard = turned(dashboard);
        waitUntil("the earnings show again once the portal beneath has its GPS fix", () -> {
            gpsFix();
            return showing(screen(), "R820.5"::equals) != null;
        });
    }
}
