package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class PayNowTransferHistoryTest extends SalesTest {
    @Test
    public void showsTransfersFromTheMenu() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "PayNow");
        waitFor(dashboard, "R 160.00");
        tap(dashboard, R.id.buttonTransfer);
        waitFor(dashboard, "Successfully Transferred");
        tap(dashboard, R.id.buttonOk);
        // back on the dashboard, PayNow again
        for (int i = 0; i < 5 && dashboard.getSupportFragmentManager().getBackStackEntryCount() > 0; i++) {
            dashboard.onBackPressed();
            idle(java.time.Duration.ZERO);
        }
        tapTile(dashboard, "PayNow");
        waitFor(dashboard, "R 0.00");
        // last month's stats (asked by the month's name) now count its R160.00 as settled
        tap(dashboard, R.id.imgButtonBack);
        waitFor(dashboard, "Last Commission Month");
        waitFor(dashboard, "R160.00");
        tapMenu(dashboard, R.id.action_reportQuery);
        waitFor(dashboard, "R 160.00 | Transferred");
        waitFor(dashboard, "QWallet Number: " + AGENT);
    }
}
