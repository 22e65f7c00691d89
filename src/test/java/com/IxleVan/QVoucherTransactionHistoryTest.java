package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QVoucherTransactionHistoryTest extends SalesTest {
    @Test
    public void showsPurchasesFromTheMenu() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "QVoucher");
        buyShopriteVouchers(dashboard);
        dialogMessage();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        tapMenu(dashboard, R.id.qvoucher_history);
        waitFor(dashboard, "Sipho Nkosi");
        waitFor(dashboard, "Shoprite");
    }
}
