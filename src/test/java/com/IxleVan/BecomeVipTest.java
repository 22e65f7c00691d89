package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Tile 32: the become-VIP screen shows the agent's qVIP rates; an agent without qVIP is told it is not active. */
public class BecomeVipTest extends MiscTest {
    @Test
    public void showsRatesDetails() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "qVIP");
        waitFor(dashboard, "Bank (QPR)\n1 ZAR = 0.054 USD");
        assertTrue(shows(dashboard, "QMart (QVIP)\n1 ZAR = 0.055 USD"));
    }

    @Test
    public void notActiveForAnAgentWithoutQvip() {
        backend.agents.get("0820000001").qvipEnabled = false;
        loginAt("0820000001", "1357", "qVIP");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_qvip_not_active_yet), toast());
    }
}
