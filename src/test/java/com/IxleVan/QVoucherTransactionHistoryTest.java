package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.util.List;

import org.json.JSONObject;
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

    @Test
    public void showsPurchasesOfTheNextPage() throws Exception {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "QVoucher");
        buyShopriteVouchers(dashboard);
        dialogMessage();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        // ten later purchases fill the first page, so Sipho Nkosi's comes on the second
        List<JSONObject> vouchers = backend.wallet.books(backend.agents.get(AGENT)).vouchers;
        for (int i = 1; i <= 10; i++) {
            vouchers.add(0, new JSONObject(vouchers.get(vouchers.size() - 1).toString()).put("id", 1000 + i).put("name", "Customer " + i));
        }
        tapMenu(dashboard, R.id.qvoucher_history);
        waitFor(dashboard, "Customer 10");
        waitFor(dashboard, "Sipho Nkosi");
    }
}
