package com.IxleVan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

/** Tile 13: a typed SIM serial shows its dealer and boxes; a short serial keeps the check off; an unknown one shows the failure screen. */
public class SerialLookupTest extends MiscTest {
    @Test
    public void looksUpTypedSerial() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Serial Lookup");
        type(dashboard, R.id.editTextSimSerialLookupNumber, "89270000000000000011");
        click(dashboard, R.id.btnCheckSimSerial);
        waitFor(dashboard, "D1001");
        assertTrue(shows(dashboard, "MT50"));
        assertTrue(shows(dashboard, "OB0000"));
        assertTrue(shows(dashboard, "Thabo Mokoena"));
        assertTrue(shows(dashboard, "0830000001"));
    }

    @Test
    public void shortOrUnknownSerial() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Serial Lookup");
        type(dashboard, R.id.editTextSimSerialLookupNumber, "892700");
        assertFalse(view(dashboard, R.id.btnCheckSimSerial).isEnabled());
        assertTrue(view(dashboard, R.id.textViewErrorMessageSerialSim).isShown());

        type(dashboard, R.id.editTextSimSerialLookupNumber, "89279999999999999999");
        click(dashboard, R.id.btnCheckSimSerial);
        waitUntil("the failure screen shows", () -> view(dashboard, R.id.successLayout) == null);
        assertTrue(backend.server.calls.stream().anyMatch(c -> c.endsWith("serial-searcher/89279999999999999999")));
    }
}
