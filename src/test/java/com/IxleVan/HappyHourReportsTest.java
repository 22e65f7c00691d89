package com.IxleVan;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.CampaignBackend.CampaignSale;

import org.junit.Test;

/** Tile 29: once the Happy Hour is over, the screen says so and shows the last two months' settlements. */
public class HappyHourReportsTest extends MiscTest {
    @Test
    public void showsTwoMonthHistoryAfterTheHour() {
        backend.campaign.sales.add(new CampaignSale(7301, 1, "0820000001", "89270000000000000011", "0810000011", "R29 Airtime",
                29, 23.2, "2026-01-08T16:10:00"));
        backend.campaign.happyHourEnds = System.currentTimeMillis() - 60_000;
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Happy Hour");
        waitFor(dashboard, "This promotion has ended. The Happy Hour has ended.");
        click(dashboard, R.id.buttonFinish);
        waitFor(dashboard, "7301");
    }
}
