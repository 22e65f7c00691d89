package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tile 28: a qualifying SIM is checked and recharged in the MT campaign; an unknown or un-RICA'd SIM is refused. */
public class MtCampaignTest extends MiscTest {
    @Test
    public void checksAndRechargesSim() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "MT Campaign");
        type(dashboard, R.id.edit_text_serial, "89270000000000000011");
        click(dashboard, R.id.btn_search);
        waitFor(dashboard, "Qualify, let's check tariff now");
        click(dashboard, R.id.layout_product);
        waitUntil("the recharge screen shows", () -> view(dashboard, R.id.btn_confirm) != null);
        click(dashboard, R.id.btn_confirm);
        waitFor(dashboard, "We have loaded, MegaTel R50 Airtime on\nthe scanned Sim.");
        assertTrue(backend.campaign.sims.get("89270000000000000011").recharged);
        assertEquals(1, backend.campaign.recharges.size());
    }

    @Test
    public void refusesUnknownOrNotRicadSim() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "MT Campaign");
        type(dashboard, R.id.edit_text_serial, "8927");
        assertTrue(view(dashboard, R.id.tv_error_msg).isShown());
        type(dashboard, R.id.edit_text_serial, "89279999999999999999");
        click(dashboard, R.id.btn_search);
        waitFor(dashboard, "This SIM is not part of the Mega Million promotion");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));

        type(dashboard, R.id.edit_text_serial, "89270000000000000022");
        click(dashboard, R.id.btn_search);
        waitFor(dashboard, "Not qualify");
        click(dashboard, R.id.layout_product);
        waitFor(dashboard, "This SIM is not qualify");
    }
}
