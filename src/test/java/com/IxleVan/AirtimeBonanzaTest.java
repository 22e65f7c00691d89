package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

/** Tile 31: a qualifying SIM gets a Bonanza product, paid from the balance, which shows in the Bonanza report; a used SIM is refused. */
public class AirtimeBonanzaTest extends MiscTest {
    @Test
    public void sellsProductAndShowsReport() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Airtime Bonanza");
        type(dashboard, R.id.et_SearchBySim, "89270000000000000011");
        click(dashboard, R.id.btn_Search);
        waitFor(dashboard, "R10 Airtime");
        tapIn(dashboard, "R10 Airtime", R.id.button_buy);
        waitUntil("the confirm screen shows", () -> view(dashboard, R.id.buttonPurchase) != null);
        click(dashboard, R.id.buttonPurchase);
        waitFor(dashboard, "R10 Airtime sold to 0810000011");
        assertEquals(4992, backend.agents.get("0830000001").balance, 0.001);

        click(dashboard, R.id.button_view_report);
        waitFor(dashboard, "0810000011");
    }

    @Test
    public void refusesSimAlreadyRecharged() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Airtime Bonanza");
        type(dashboard, R.id.et_SearchBySim, "89270000000000000022");
        click(dashboard, R.id.btn_Search);
        waitFor(dashboard, "This SIM is not RICA'd");
    }
}
