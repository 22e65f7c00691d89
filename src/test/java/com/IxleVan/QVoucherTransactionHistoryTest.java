package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class QVoucherTransactionHistoryTest extends SalesTest {
    @Test
    public void showsPurchasesFromTheMenu() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "QVoucher");
        buyShopriteVouchers(dashboard);
        dialogMessage();
        tapMenu(dashboard, R.id.qvoucher_history);
        waitFor(dashboard, "Sipho Nkosi");
        waitFor(dashboard, "Shoprite");
    }
}
