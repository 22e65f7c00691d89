package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class XtendaNetworkTransactionHistoryTest extends SalesTest {
    @Test
    public void showsRechargeInHistoryAndWeeklyPerformance() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Xtenda");
        rechargeFirstCellCSim(dashboard);
        tap(dashboard, R.id.constraint_layout_recharge_sims);
        waitFor(dashboard, "Cell C");
        waitUntil("the week shows one first recharge", () -> shown(dashboard).contains("1"));
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        tapMenu(dashboard, R.id.action_transactions);
        waitFor(dashboard, "89270000000011");
        waitFor(dashboard, "Cell C");
    }
}
