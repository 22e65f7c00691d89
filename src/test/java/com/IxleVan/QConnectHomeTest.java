package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.LinkedSim;

import org.junit.Test;

/** Tile 34: QConnect home lists the popular bundles and the linked numbers; a number without alias gets one; an empty alias is refused. */
public class QConnectHomeTest extends MiscTest {
    @Test
    public void setsAliasOfLinkedNumber() {
        backend.sim.linkedSims.add(new LinkedSim("0830000001", "0720000901", "89270000000000000901", "2026-01-03"));
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QConnect");
        waitFor(dashboard, "0720000901");
        waitFor(dashboard, "QConnect 1GB");
        assertEquals(true, shows(dashboard, "Approved"));

        tapIn(dashboard, "0720000901", R.id.layout_noAliasMsisdn);
        waitUntil("the alias screen shows", () -> view(dashboard, R.id.fragment_update_alias_button_confirm) != null);
        click(dashboard, R.id.fragment_update_alias_button_confirm);
        assertEquals("Enter a valid name", toast());

        type(dashboard, R.id.fragment_update_alias_name_edit_text, "Corner Shop");
        click(dashboard, R.id.fragment_update_alias_button_confirm);
        waitUntil("the alias is saved", () -> dialogShows("Alias Corner Shop saved for 0720000901"));
        assertEquals("Corner Shop", backend.sim.linkedSims.get(0).alias);
    }
}
