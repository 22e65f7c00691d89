package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** My Dealer Portal tile: the dealer's menu once the GPS has a fix, and the stock allocated to the dealer, accepted or declined. */
public class DealerPortalTest extends MarketTest {
    @Test
    public void portalMenu() {
        backend.agents.get(DEALER).shop = true;
        portal("Order History");
        assertTrue(texts(screen()).containsAll(List.of("My Dealer Performance", "Link/De-link Worker", "Accept Stock", "Order Sims")));
    }

    /** The phone is turned on the order list, the order and the result: each screen keeps its values. */
    @Test
    public void acceptAllocatedStock() {
        portal("Accept Stock");
        tap("Accept Stock");
        shows("7001");
        assertTrue(texts(screen()).contains("Sipho Ndlovu"));
        turn();
        tap("7001");
        shows("0845550101");
        turn();
        shows("0845550101");
        assertTrue(texts(screen()).containsAll(List.of("D1001", "SIM", "100")));
        tap(R.id.buttonAccept);
        shows("Successfully Allocated");
        turn();
        shows("Successfully Allocated");
        assertEquals("Accepted", backend.portal.stockOrders.get(7001).status);
    }

    /** The phone is turned; the portal below waits for a GPS fix again. */
    private void turn() {
        dashboard = turned(dashboard);
        gpsFix();
    }

    @Test
    public void declineAllocatedStock() {
        portal("Accept Stock");
        tap("Accept Stock");
        tap("7001");
        shows("0845550101");
        tap(R.id.buttonDecline);
        shows("Order Declined Successfully");
        turn();
        shows("Order Declined Successfully");
        assertEquals("Declined", backend.portal.stockOrders.get(7001).status);
    }
}
