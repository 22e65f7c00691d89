package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.json.JSONObject;
import org.junit.Test;

public class HmDiallerTransactionHistoryTest extends SalesTest {
    @Test
    public void showsSoldPinAndResendsIt() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "HM Dialer");
        sellR10Pin(dashboard);
        JSONObject sold = backend.wallet.books(backend.agents.get(AGENT)).dialerPins.get(0);
        tapMenu(dashboard, R.id.history);
        waitFor(dashboard, "Reference:  " + sold.opt("id"));
        waitFor(dashboard, "| 0821112222");
        tap(dashboard, R.id.buttonResend);
        dialogShowing("The PIN was sent again to 0821112222");
        assertEquals(1, sold.optInt("resend_count"));
    }

    @Test
    public void showsPinWhoseTimeComesInAnotherForm() throws Exception {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "HM Dialer");
        sellR10Pin(dashboard);
        backend.wallet.books(backend.agents.get(AGENT)).dialerPins.get(0).put("updated", "2024-12-01T10:15:00Z");
        tapMenu(dashboard, R.id.history);
        waitFor(dashboard, "| 0821112222");
    }
}
