package com.IxleVan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.rica.activity.FragmentRica;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tile 1, RICA tab: the agent picks the SIM's network, types its serial, the customer's ID and address (the postal code
 * comes with the suburb, from the places the app keeps through DBFlow) and registers the SIM to the customer.
 */
public class RicaRegisterTest extends RicaTest {
    @Test
    public void registersSimToCustomer() {
        FragmentRica rica = openRica(FragmentRica.class);
        sim(rica, "89270000000000000022");
        customer(rica);
        assertEquals("1804", text(rica, R.id.edt_postalcode));
        tap(rica, R.id.btn_submit);
        waitUntil("the SIM is registered", () -> "0810000022 is RICA registered to Thandi Nkosi".equals(toast()));
        assertTrue(backend.campaign.sims.get("89270000000000000022").ricad);
        assertArrayEquals(new String[]{"0820000001", "89270000000000000022", "Thandi", "Nkosi", "9506150120084", "Soweto", "1804"},
                backend.sim.ricas.get(0));
        assertEquals("", text(rica, R.id.edit_barcode_result));
    }

    @Test
    public void refusesMissingSimOrIdAndUnknownOrRegisteredSim() {
        FragmentRica rica = openRica(FragmentRica.class);
        tap(rica, R.id.btn_submit);
        assertEquals("Please enter or scan the SIM serial number", toast());

        sim(rica, "89270000000000000099");
        idle(Duration.ofSeconds(3));
        tap(rica, R.id.btn_submit);
        assertEquals("Please enter an identification number", toast());

        customer(rica);
        idle(Duration.ofSeconds(3));
        tap(rica, R.id.btn_submit);
        waitUntil("the unknown SIM is refused", () -> "Simserial invalid".equals(toast()));

        enter(rica, R.id.edit_barcode_result, "89270000000000000011");
        idle(Duration.ofSeconds(3));
        tap(rica, R.id.btn_submit);
        waitUntil("the registered SIM is refused", () -> "Sim already Ricad".equals(toast()));
        assertTrue(backend.sim.ricas.isEmpty());
    }

    /** The SIM's network, then its serial. */
    private static void sim(FragmentRica rica, String serial) {
        tap(rica, R.id.txt_network);
        tapText(rica.getView(), "Telkom Mobile");
        enter(rica, R.id.edit_barcode_result, serial);
    }

    /** The customer's SA ID (it sets the ID type and country), name and address. */
    private static void customer(FragmentRica rica) {
        enter(rica, R.id.edt_doc_id, "9506150120084");
        enter(rica, R.id.edt_first_name, "Thandi");
        enter(rica, R.id.edt_surname, "Nkosi");
        tap(rica, R.id.edt_province);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "GAUTENG");
        pick(rica, R.id.edt_city, "Johannesburg");
        pick(rica, R.id.edt_suburb, "Soweto");
        enter(rica, R.id.edt_streetnumber, "12");
        enter(rica, R.id.edt_streetname, "Vilakazi Street");
    }
}
