package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class PayNowTransferTest extends SalesTest {
    @Test
    public void transfersPayNowBalanceToWallet() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "PayNow");
        waitFor(dashboard, "R 160.00");
        tap(dashboard, R.id.buttonTransfer);
        waitFor(dashboard, "Successfully Transferred");
        assertEquals(410, backend.agents.get(AGENT).balance, 0.001);
        assertEquals(1, backend.wallet.books(backend.agents.get(AGENT)).payNowTransfers.size());
    }
}
