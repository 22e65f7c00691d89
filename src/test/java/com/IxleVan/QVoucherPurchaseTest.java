package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class QVoucherPurchaseTest extends SalesTest {
    @Test
    public void buysRetailerVouchers() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "QVoucher");
        buyShopriteVouchers(dashboard);
        assertTrue(dialogMessage().startsWith("The vouchers were sent to 0821112222"));
        assertEquals(250 - 2 * 49, backend.agents.get(AGENT).balance, 0.001);
    }
}
