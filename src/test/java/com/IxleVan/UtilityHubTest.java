package com.IxleVan;

import com.IxleVan.basemodules.vps.UtilityDashboardFragment;

import org.junit.Test;

/** Tile "Utility Payments": the hub with the payments the agent's VPS settings allow. */
public class UtilityHubTest extends UtilityTest {
    @Test
    public void showsThePayments() {
        UtilityDashboardFragment hub = openTile("Utility Payments", UtilityDashboardFragment.class);
        for (String payment : new String[]{"Bill payment", "Traffic fines", "Digital media", "Hello Paisa", "Coca-Cola"}) shows(hub, payment);
    }
}
