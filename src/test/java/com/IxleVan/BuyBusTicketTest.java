package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.busticket.fragment.BusPassengerDetails;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.busticket.fragment.BusTicketReceipt;
import com.IxleVan.basemodules.busticket.fragment.BusTicketSuccess;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;

import org.junit.Test;

/** The utility hub's bus tickets: route and date, the bus, its seats reserved, the passengers, confirmed, the ticket and its receipt. */
public class BuyBusTicketTest extends BusTicketTest {
    @Test
    public void buysOneWayTicket() {
        BusTicketDashboard search = openBusTickets();
        type(search, R.id.et_departure, "Johannesburg (Park Station)");
        type(search, R.id.et_arrival, "Durban (Durban Station)");
        tap(search, R.id.btn_add_adult);
        pickDates(search, "12/20/2026");
        shows(search, "Dep. date: 2026-12-20");
        tap(search, R.id.btn_find_buses);
        AvailableDepartureBus buses = top(AvailableDepartureBus.class);
        tapBus(buses, "Intercape");
        tap(buses, R.id.buttonContinue);
        ReserveBusSeat seat = top(ReserveBusSeat.class);
        shows(seat, "R 110.00");
        tap(seat, R.id.button_continue);
        BusPassengerDetails passengers = top(BusPassengerDetails.class);
        fillPassenger(passengers, 0, "Mr", "S", "Dlamini", "9001015009087", "0821112222");
        fillPassenger(passengers, 1, "Thandi Dlamini", "0823334444");
        tap(passengers, R.id.buttonContinue);
        ConfirmBusTicket confirm = top(ConfirmBusTicket.class);
        shows(confirm, "R 110.00 inc VAT");
        tap(confirm, R.id.buttonContinue);
        BusTicketSuccess success = top(BusTicketSuccess.class);
        shows(success, "Reference Number: ");
        tap(success, R.id.buttonViewReceipt);
        BusTicketReceipt receipt = top(BusTicketReceipt.class);
        shows(receipt, "Johannesburg (Park Station) to Durban (Durban Station)");
        shows(receipt, "MR S DLAMINI");
        assertEquals(140, balance(), 0.001);
        assertEquals("S Dlamini", backend.bus.tickets(backend.agent(AGENT)).get(0).row.optString("ContactName"));
    }
}
