package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class XtendaRechargeSimTest extends SalesTest {
    @Test
    public void rechargesQualifyingSim() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Xtenda");
        rechargeFirstCellCSim(dashboard);
        assertEquals(240, backend.agents.get(AGENT).balance, 0.001);
    }
}
