package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.LinkedSim;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tile 34: a linked number's details show its last bundle, which is bought again from the balance; a number is de-linked. */
public class QConnectLinkedTest extends MiscTest {
    @Test
    public void buysLastBundleAgain() {
        LinkedSim sim = new LinkedSim("0830000001", "0720000902", "89270000000000000902", "2026-01-04");
        sim.alias = "Spaza Router";
        sim.lastBundle = 601;
        sim.lastProduct = "QConnect 1GB";
        sim.lastPurchaseDate = "2026-01-05T10:00:00";
        backend.sim.linkedSims.add(sim);
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QConnect");
        waitFor(dashboard, "Spaza Router");
        tapIn(dashboard, "Spaza Router", R.id.layout_details);
        waitUntil("the details show", () -> view(dashboard, R.id.buttonPurchase) != null && shows(dashboard, "2026-01-04"));
        click(dashboard, R.id.buttonPurchase);
        waitUntil("the confirm screen shows", () -> view(dashboard, R.id.buttonConfirm) != null);
        click(dashboard, R.id.buttonConfirm);
        waitFor(dashboard, "QConnect 1GB loaded on 0720000902");
        assertEquals(5000 - 94.05, backend.agents.get("0830000001").balance, 0.001);
        assertEquals(601, backend.sim.bundleSales.get(0).bundle);
    }

    @Test
    public void unlinksNumber() {
        LinkedSim sim = new LinkedSim("0830000001", "0720000908", "89270000000000000908", "2026-01-04");
        sim.alias = "Tuck Shop";
        backend.sim.linkedSims.add(sim);
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QConnect");
        waitFor(dashboard, "Tuck Shop");
        tapIn(dashboard, "Tuck Shop", R.id.layout_details);
        waitUntil("the details show", () -> view(dashboard, R.id.ibDelink) != null && shows(dashboard, "0720000908"));
        click(dashboard, R.id.ibDelink);
        waitUntil("the de-link question shows", () -> dialogShows("Number de-link?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm));
        waitUntil("the number is de-linked", () -> dialogShows("0720000908 is no longer linked to you"));
        assertTrue(backend.sim.linkedSims.isEmpty());
    }
}
