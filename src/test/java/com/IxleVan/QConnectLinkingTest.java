package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.LinkedSim;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tile 34: a deal opens the linking screen, which links a customer's HelloMobile number and refuses another network's. */
public class QConnectLinkingTest extends MiscTest {
    @Test
    public void linksCustomerNumber() {
        backend.sim.linkedSims.add(new LinkedSim("0830000001", "0720000905", "89270000000000000905", "2026-01-04"));
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QConnect");
        waitFor(dashboard, "QConnect 1GB");
        tapIn(dashboard, "QConnect 1GB", R.id.button_addSpecialDeal);
        waitFor(dashboard, "You have linked 1 number");

        type(dashboard, R.id.editTextNumber, "0830009999");
        click(dashboard, R.id.submit_qconnect_linking_btn);
        waitFor(dashboard, "This is not a HelloMobile number");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnClose));

        type(dashboard, R.id.editTextNumber, "0720000906");
        click(dashboard, R.id.submit_qconnect_linking_btn);
        waitUntil("the alias screen shows", () -> view(dashboard, R.id.fragment_update_alias_button_confirm) != null);
        assertEquals("0720000906", backend.sim.linkedSims.get(1).msisdn);
    }
}
