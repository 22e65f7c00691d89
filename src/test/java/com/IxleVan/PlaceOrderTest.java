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
 * delivery address, and the worker's OTP confirms it; the cost comes off the worker's wallet. A malformed wallet number
 * and a missing province are refused.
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
        tap(R.id.buttonContinue);
        shows("R 385.00");
        assertEquals("80", ((android.widget.TextView) screen().findViewById(R.id.tv_total_qty)).getText().toString());

        type(R.id.et_msisdn, "0820");
        assertEquals("Invalid phone number", ((EditText) screen().findViewById(R.id.et_msisdn)).getError().toString());
        assertFalse(screen().findViewById(R.id.btn_place_order).isEnabled());
        type(R.id.et_msisdn, WORKER);
        tap(R.id.btn_place_order);
        waitUntil("the delivery address is asked", () -> screen().findViewById(R.id.layoutProvince) != null);
        Order order = backend.portal.orders.values().iterator().next();
        assertEquals(WORKER, order.wallet);

        tap(R.id.buttonSubmit);
        assertEquals("Please select your province", ShadowToast.getTextOfLatestToast());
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
        shows(order.number);
        tap(R.id.buttonConfirm);

        waitUntil("the OTP is sent to the worker", () -> order.otp != null);
        typePin(dashboard, order.otp);
        shows("Order " + order.number + ": Success");
        assertEquals("Complete", order.status);
        assertEquals(615, backend.agents.get(WORKER).balance, 0.001);
        tap(R.id.btnGetReceipt);
        shows(WORKER);
        assertTrue(texts(screen()).contains(order.number));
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
