package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.BundleSale;
import backend.SimBackend.LinkedSim;

import org.junit.Test;

/** Tile 34: the bundle history lists the bundles bought and opens one's details. */
public class QConnectHistoryTest extends MiscTest {
    @Test
    public void showsBundleDetails() {
        backend.sim.linkedSims.add(new LinkedSim("0830000001", "0720000903", "89270000000000000903", "2026-01-04"));
        backend.sim.bundleSales.add(new BundleSale(9301, "0830000001", "0720000903", 602, 236.55, "2026-01-06T11:00:00"));
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QConnect");
        waitFor(dashboard, "0720000903");
        click(dashboard, R.id.layoutHistory);
        waitFor(dashboard, "R 236.55 | QConnect 5GB");
        tapRow(dashboard, "R 236.55 | QConnect 5GB");
        waitFor(dashboard, "Successful");
    }
}
