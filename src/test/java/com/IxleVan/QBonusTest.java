package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tile 5: a qualifying SIM gets a power recharge for R10 from the balance; a SIM that had one is refused; the history lists recharges. */
public class QBonusTest extends MiscTest {
    @Test
    public void rechargesQualifyingSim() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "QBonus");
        // opened before the login's balance was stored, the screen greys the field out ("Not enough fund"): the user opens it again
        dashboard.onBackPressed();
        tapTile(dashboard, "QBonus");
        waitUntil("the serial number field takes typing", () -> view(dashboard, R.id.editText_simSerialNumber).isEnabled());
        type(dashboard, R.id.editText_simSerialNumber, "89270000000000000011");
        click(dashboard, R.id.buttonNext);
        waitUntil("the SIM qualifies", () -> dialogShows("Amount: R10\nRecharge value: R30\nSerial number: 0000000011\n\nDo you want to proceed?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReject));
        waitUntil("the recharge is done", () -> dialogShows("R30 power recharge loaded on 0810000011"));
        assertEquals(240, backend.agents.get("0820000001").balance, 0.001);
        assertEquals("0810000011", backend.campaign.powerRecharges.get(0)[2]);

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        type(dashboard, R.id.editText_simSerialNumber, "89270000000000000011");
        click(dashboard, R.id.buttonNext);
        waitUntil("the SIM is refused", () -> dialogShows("This SIM has already received a power recharge"));
    }

    @Test
    public void historyListsRecharges() {
        backend.campaign.powerRecharges.add(new String[]{"0820000001", "6101", "0810000033", "2026-01-09 12:00:00"});
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "QBonus");
        waitFor(dashboard, "R10.00 Telkom Airtime");
    }
}
