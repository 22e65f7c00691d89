package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import backend.DealerPortalBackend.Order;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Place Order tile: each deal shows its prices; the dealer orders a deal's starter packs for a worker's wallet, gives the
 * delivery address, and the worker's OTP confirms it; the cost comes off the worker's wallet. Each screen keeps its values
 * when the phone is turned on it. A malformed wallet number and a missing province are refused.
 */
public class PlaceOrderTest extends MarketTest {
    private static final String WORKER = "0820000001";

    @Test
    public void orderStockForAWorkersWallet() {
        backend.agents.get(WORKER).balance = 1000;
        locationOn();
        dashboard = loginAt(DEALER, DEALER_PIN, "Place Order");
        gpsFix();
        tap("VAS Deal");
        shows("R 12.00");
        dashboard.onBackPressed();
        tap("Starter Pack Deal");
        shows("Thabo Mokoena");
        turn();
        shows("Thabo Mokoena");
        tap(R.id.buttonContinue);
        shows("R 385.00");
        turn();
        shows("R 385.00");
        assertTrue(texts(screen()).contains("Thabo Mokoena"));
        assertEquals("80", ((android.widget.TextView) screen().findViewById(R.id.tv_total_qty)).getText().toString());

        type(R.id.et_msisdn, "0820");
        assertEquals("Invalid phone number", ((EditText) screen().findViewById(R.id.et_msisdn)).getError().toString());
        assertFalse(screen().findViewById(R.id.btn_place_order).isEnabled());
        type(R.id.et_msisdn, WORKER);
        tap(R.id.btn_place_order);
        waitUntil("the delivery address is asked", () -> screen().findViewById(R.id.layoutProvince) != null);
        Order order = backend.portal.orders.values().iterator().next();
        assertEquals(WORKER, order.wallet);
        turn();

        tap(R.id.buttonSubmit);
        assertEquals("Please select your province", ShadowToast.getTextOfLatestToast());
        deliverToSoweto();
        shows(order.number);
        turn();
        shows(order.number);
        tap(R.id.buttonConfirm);

        waitUntil("the OTP is sent to the worker", () -> order.otp != null);
        // the rebuilt OTP screen sends the worker a new OTP
        turn();
        shows(WORKER);
        waitUntil("the turned screen sends a new OTP", () -> backend.server.calls.stream().filter(c -> c.endsWith("/send-order-otp")).count() == 2);
        typePin(dashboard, order.otp);
        shows("Order " + order.number + ": Success");
        turn();
        shows("Order " + order.number + ": Success");
        assertEquals("Complete", order.status);
        assertEquals(615, backend.agents.get(WORKER).balance, 0.001);
        tap(R.id.btnGetReceipt);
        shows(WORKER);
        turn();
        shows(WORKER);
        assertTrue(texts(screen()).contains(order.number));
    }

    /**
     * From the portal's Order Sims, the phone turned on the deals, the dealer orders for the dealer's own wallet, which needs
     * no OTP. Beyond the wallet's balance the order fails, and the failure, turned, still says why; topped up, the order is
     * delivered where the device was.
     */
    @Test
    public void orderForOwnWalletFromPortal() {
        backend.agents.get(DEALER).balance = 10;
        portal("Order Sims");
        tap("Order Sims");
        shows("Starter Pack Deal");
        turn();
        orderForOwnWallet();
        shows("Insufficient funds in the wallet " + DEALER);
        turn();
        shows("Insufficient funds in the wallet " + DEALER);
        backend.agents.get(DEALER).balance = 1000;
        tap(R.id.btnOk);
        orderForOwnWallet();
        shows("The order was Successful. We will be in contact to arrange delivery.");
        Order order = backend.portal.orders.values().stream().filter(o -> o.status.equals("Complete")).findFirst().orElseThrow();
        assertEquals("-26.2485", order.address.optString("latitude"));
    }

    /** From the deals, orders the Starter Pack Deal for the dealer's own wallet, delivered to Soweto, and confirms it. */
    private void orderForOwnWallet() {
        tap("Starter Pack Deal");
        shows("Thabo Mokoena");
        tap(R.id.buttonContinue);
        shows("R 385.00");
        tap(R.id.btn_place_order);
        waitUntil("the delivery address is asked", () -> screen().findViewById(R.id.layoutProvince) != null);
        deliverToSoweto();
        waitUntil("the order is shown to confirm", () -> screen().findViewById(R.id.buttonConfirm) != null);
        tap(R.id.buttonConfirm);
    }

    /** Gives the delivery address in Soweto and submits it. */
    private void deliverToSoweto() {
        tap(R.id.layoutProvince);
        tapInDialog("GAUTENG");
        tap(R.id.layoutCity);
        tapInDialog("Johannesburg");
        tap(R.id.layoutSuburb);
        tapInDialog("Soweto");
        type(R.id.editTextStreetNo, "12");
        type(R.id.editTextStreetName, "Main Road");
        type(R.id.editTextPostalCode, "1804");
        tap(R.id.buttonSubmit);
    }

    /** The phone is turned; the deals below wait for a GPS fix again. */
    private void turn() {
        dashboard = turned(dashboard);
        gpsFix();
    }

    @Test
    public void orderHistoryAndDetails() {
        Order order = new Order(9001, DEALER, WORKER, 1, "2026-12-10T10:00:00");
        order.quantities.put("MTNSP", 20);
        order.status = "Complete";
        backend.portal.orders.put(order.orderId, order);
        portal("Order History");
        tap("Order History");
        shows("DS9001");
        assertTrue(texts(screen()).containsAll(List.of(WORKER, "Paid")));
        tap("DS9001");
        shows("Order Number: DS9001");
        assertTrue(texts(screen()).contains("20"));
    }
}
