package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class HpTransactionHistoryTest extends SalesTest {
    @Test
    public void showsSettledRemittance() {
        DashboardActivityV2 dashboard = openSettle();
        settle(dashboard, "20241201000001", "200");
        waitUntil("the payment shows as done", () -> dashboard.findViewById(R.id.btn_done).isShown());
        tapMenu(dashboard, R.id.transaction_history);
        waitFor(dashboard, "Settled");
    }
}
