package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class HmDialerVoucherTest extends SalesTest {
    @Test
    public void sellsDialerPin() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "HM Dialer");
        sellR10Pin(dashboard);
        assertEquals(250 - 9.5, backend.agents.get(AGENT).balance, 0.001);
        assertEquals(4, (int) backend.wallet.books(backend.agents.get(AGENT)).dialerStock.get(10));
    }

    @Test
    public void refusesShortRecipient() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "HM Dialer");
        waitFor(dashboard, "R10.00");
        type(dashboard, R.id.editTextRecipient, "08211");
        tap(row(dashboard, "R10.00"));
        idle(java.time.Duration.ZERO);
        assertEquals("Please enter a valid recipient number", ((android.widget.EditText) dashboard.findViewById(R.id.editTextRecipient)).getError());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.textViewErrorRecipient).getVisibility());
        assertEquals(250, backend.agents.get(AGENT).balance, 0.001);
    }
}
