package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.PortIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Tile 21: the port-in history lists the agent's port-ins; an agent not allowed to port in is told so. */
public class PortInHistoryTest extends MiscTest {
    @Test
    public void listsPortIns() {
        backend.agents.get("0830000001").portInAllowed = true;
        backend.sim.portIns.add(new PortIn(801, "0830000001", "0710000801", "89270000000000000801", "Vodacom", "Ayanda Zulu", "PI801", "2026-01-11 14:00:00"));
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Port-In");
        waitUntil("the port-in screen shows", () -> view(dashboard, R.id.recycler_view_networks) != null);
        shadowOf(dashboard).clickMenuItem(R.id.vouchers);
        idle(java.time.Duration.ZERO);
        waitFor(dashboard, "0710000801 | Port-in ref: PI801");
        assertEquals(true, shows(dashboard, "Telkom from Vodacom"));
    }

    @Test
    public void refusedWhenNotAllowed() {
        loginAt("0830000001", "2468", "Port-In");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.disable_portIn_message), toast());
    }
}
