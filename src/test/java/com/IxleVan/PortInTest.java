package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import backend.SimBackend.PortIn;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tile 21: the dealer ports a customer's number in to Telkom: types the new SIM's serial, picks the customer's current
 * network, the customer confirms with the OTP sent to the number, the dealer enters the customer's RICA details (a
 * missing title is asked for) and sends the request, which shows in the port-in history; each screen keeps its values
 * when the phone is turned on it. A malformed number, an unknown SIM and a wrong OTP are refused; the right
 * OTP typed after a wrong one opens the next screen once.
 */
public class PortInTest extends MarketTest {
    private static final String SIM = "89270000000000009001";
    private static final String NUMBER = "0710000900";

    /**
     * From the tile to the confirm screen: Telkom, the typed SIM serial, then the customer's current network; turned: the
     * phone is turned on the serial and network screens.
     */
    private void toConfirm(String serial, boolean turned) {
        backend.agents.get(DEALER).portInAllowed = true;
        open("Port-In", "Telkom Mobile");
        tap("Telkom Mobile");
        type(R.id.edit_text_port_in_sim_serial, serial);
        if (turned) dashboard = turned(dashboard);
        tap(R.id.layout_port_in_from);
        shows("Cell C"); // the third operator's row is on screen without scrolling
        if (turned) dashboard = turned(dashboard, "+port");
        tap("Vodacom");
        shows("From your Current Network");
    }

    @Test
    public void portANumberIn() {
        toConfirm(SIM, true);
        dashboard = turned(dashboard);
        type(R.id.etCellphone, NUMBER);
        tap(R.id.btnSubmit);
        waitUntil("the OTP is asked for", () -> screen().findViewById(R.id.pin_lock_view) != null);
        dashboard = turned(dashboard, "+port");
        typePin(dashboard, backend.sim.otpSentTo(NUMBER));
        waitUntil("the OTP is accepted", () -> screen().findViewById(R.id.pin_lock_view) == null);
        dashboard = turned(dashboard);
        tap(R.id.button_continue);

        dashboard = turned(dashboard, "+port");
        tap(R.id.button_port_in_submit);
        assertEquals("Please select your title", ShadowToast.getTextOfLatestToast());
        tap(R.id.layout_port_in_title);
        tapInDialog("Mr");
        type(R.id.edit_text_port_in_name, "Sipho");
        type(R.id.edit_text_port_in_surname, "Dlamini");
        tap(R.id.layout_port_in_id_type);
        tapInDialog("RSA ID");
        type(R.id.edit_text_port_in_id_number, "8001015009087");
        tap(R.id.layout_port_in_province);
        tapInDialog("GAUTENG");
        tap(R.id.layout_port_in_city);
        tapInDialog("Johannesburg");
        tap(R.id.layout_port_in_suburb);
        tapInDialog("Soweto");
        type(R.id.edit_text_port_in_street_no, "12");
        type(R.id.edit_text_port_in_street_name, "Vilakazi Street");
        tap(R.id.button_port_in_submit);
        shows("12 Vilakazi Street, GAUTENG, Johannesburg, Soweto, 1804");
        dashboard = turned(dashboard);
        shows("12 Vilakazi Street, GAUTENG, Johannesburg, Soweto, 1804");
        tap(R.id.btn_confirm);

        waitUntil("the request is sent", () -> !backend.sim.portIns.isEmpty());
        PortIn portIn = backend.sim.portIns.get(0);
        String submitted = "Your port request for " + NUMBER + " have been submitted for approval. Please don\u2019t use the new SIM until"
                + " the port-in process have been completed. Activation may take up to 72 hours. Your port-in reference number is " + portIn.ref;
        shows(submitted);
        dashboard = turned(dashboard);
        shows(submitted);
        assertEquals("Sipho Dlamini", portIn.customer);
        assertEquals(SIM, portIn.serial);
        assertEquals("Vodacom", portIn.fromOperator);
        shadowOf(dashboard).clickMenuItem(R.id.vouchers);
        shows(NUMBER + " | Port-in ref: " + portIn.ref);
    }

    @Test
    public void changesTheCurrentNetworkFromTheConfirmScreen() {
        toConfirm(SIM, false);
        tap(R.id.layout_port_in_from);
        shows("Cell C");
        tap("Cell C");
        shows("From your Current Network");
        assertTrue(texts(screen()).contains("Cell C"));
    }

    @Test
    public void refusesABadNumberAnUnknownSimAndAWrongOtp() {
        toConfirm("89270000000000000404", false);
        type(R.id.etCellphone, "07100");
        assertEquals("Invalid phone number", ((EditText) screen().findViewById(R.id.etCellphone)).getError().toString());
        assertFalse(screen().findViewById(R.id.btnSubmit).isEnabled());
        type(R.id.etCellphone, NUMBER);
        tap(R.id.btnSubmit);
        waitUntil("the SIM is refused", () -> dialogTexts().contains("SIM serial 89270000000000000404 is not a valid Telkom SIM"));
        assertEquals(null, backend.sim.otpSentTo(NUMBER));

        ShadowDialog.getLatestDialog().dismiss();
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        tap("Vodacom");
        type(R.id.etSimSerial, SIM);
        type(R.id.etCellphone, NUMBER);
        tap(R.id.btnSubmit);
        waitUntil("the OTP is asked for", () -> screen().findViewById(R.id.pin_lock_view) != null);
        typePin(dashboard, backend.sim.otpSentTo(NUMBER).equals("1111") ? "2222" : "1111");
        waitUntil("the OTP is refused", () -> dialogTexts().contains("OTP verification failed!"));
        assertTrue(backend.sim.portIns.isEmpty());

        ShadowDialog.getLatestDialog().dismiss();
        View delete = find(screen(), v -> "delete".contentEquals(String.valueOf(v.getContentDescription())));
        for (int i = 0; i < 4; i++) tap(delete);
        typePin(dashboard, backend.sim.otpSentTo(NUMBER));
        waitUntil("the OTP is accepted", () -> screen().findViewById(R.id.pin_lock_view) == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing() && dialogTexts().contains("OTP verification failed!"));
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        assertTrue(screen().findViewById(R.id.pin_lock_view) != null);
    }
}
