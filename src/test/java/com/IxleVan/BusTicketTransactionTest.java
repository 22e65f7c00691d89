package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class BusTicketTransactionTest extends SalesTest {
    @Test
    public void showsSoldTicketAndItsDetails() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_Bus_ticket);
        tapMenu(dashboard, R.id.menu_transaction);
        waitFor(dashboard, "SIPHO NKOSI | 0821112222");
        tap(row(dashboard, "SIPHO NKOSI"));
        waitFor(dashboard, "Johannesburg (Park Station) to Durban (Durban Station)");
        waitFor(dashboard, "Intercape");
        waitFor(dashboard, "Thandi Nkosi");
    }
}
