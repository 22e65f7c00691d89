package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Tile 29: during the Happy Hour a qualifying SIM gets a product, paid from the balance, which shows in the daily report. */
public class HappyHourTest extends MiscTest {
    /** The agent looks up a qualifying SIM; its products show. */
    private DashboardActivityV2 products() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Happy Hour");
        type(dashboard, R.id.editText_sim, "89270000000000000033");
        click(dashboard, R.id.button_search);
        waitFor(dashboard, "R10 Airtime");
        return dashboard;
    }

    /** The agent chooses R10 Airtime; the confirm screen shows the SIM's number. */
    private static void choose(DashboardActivityV2 dashboard) {
        tapIn(dashboard, "R10 Airtime", R.id.buttonBuy);
        waitUntil("the confirm screen shows", () -> view(dashboard, R.id.buttonPurchase) != null);
        assertTrue(shows(dashboard, "0810000033"));
    }

    /** Opens the daily report and waits until it lists the sale. */
    private static void viewReport(DashboardActivityV2 dashboard) {
        click(dashboard, R.id.buttonViewReport);
        waitUntil("the report lists the sale", () -> find(dashboard.getWindow().getDecorView(),
                v -> v.getId() == R.id.tvMsisdn && shows(v, "0810000033")) != null);
    }

    @Test
    public void sellsProductAndShowsDailyReport() {
        DashboardActivityV2 dashboard = products();
        choose(dashboard);
        click(dashboard, R.id.buttonPurchase);
        waitFor(dashboard, "R10 Airtime sold to 0810000033");
        assertEquals(242, backend.agents.get("0820000001").balance, 0.001);
        viewReport(dashboard);
    }

    /** The phone is turned on each screen of the sale: the products, the confirm screen and the success screen keep their values. */
    @Test
    public void sellsOnATurningPhone() {
        DashboardActivityV2 dashboard = turned(products());
        waitFor(dashboard, "R10 Airtime");
        assertTrue(shows(dashboard, "0810000033") && shows(dashboard, "Telkom Mobile"));
        choose(dashboard);
        dashboard = turned(dashboard);
        assertEquals("0810000033", ((TextView) view(dashboard, R.id.tvCellphone)).getText().toString());
        click(dashboard, R.id.buttonPurchase);
        waitFor(dashboard, "R10 Airtime sold to 0810000033");
        dashboard = turned(dashboard);
        waitFor(dashboard, "R10 Airtime sold to 0810000033");
        viewReport(dashboard);
    }

    @Test
    public void notOpenWithoutCampaign() {
        backend.campaign.happyHourCampaign = false;
        loginAt("0820000001", "1357", "Happy Hour");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_happy_hour_not_active_yet), toast());
    }
}
