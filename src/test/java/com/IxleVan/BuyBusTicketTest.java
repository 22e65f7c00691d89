package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.busticket.fragment.AvailableReturnBus;
import com.IxleVan.basemodules.busticket.fragment.BusPassengerDetails;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.busticket.fragment.BusTicketReceipt;
import com.IxleVan.basemodules.busticket.fragment.BusTicketSuccess;
import com.IxleVan.basemodules.busticket.fragment.ConfirmBusTicket;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;

import java.time.Duration;
import java.util.TimeZone;

import backend.BusBackend;

import org.junit.Test;

/** The utility hub's bus tickets: route and date, the bus, its seats reserved, the passengers, confirmed, the ticket and its receipt. */
public class BuyBusTicketTest extends BusTicketTest {
    @Test
    public void buysOneWayTicket() {
        AvailableDepartureBus buses = findBuses("Johannesburg (Park Station)", "Durban (Durban Station)", "12/20/2026");
        tapBus(buses, "Intercape");
        tap(buses, R.id.buttonContinue);
        ReserveBusSeat seat = top(ReserveBusSeat.class);
        shows(seat, "R 110.00");
        BusTicketSuccess success = passengersAndConfirm(seat, "R 110.00 inc VAT",
                new String[]{"Mr", "S", "Dlamini", "9001015009087", "0821112222"}, "Thandi Dlamini", "0823334444");
        BusBackend.Ticket sold = backend.bus.tickets(backend.agent(AGENT)).get(0);
        shows(success, "Reference Number: " + sold.row.optInt("QmartRef"));
        // the slip stays open when the purchase window (15 minutes) ends, and so after the phone is turned on it
        idle(Duration.ofMinutes(16));
        assertNull(dialog("run out"));
        dashboard = turned(dashboard);
        success = top(BusTicketSuccess.class);
        idle(Duration.ofMinutes(16));
        assertNull(dialog("run out"));
        tap(success, R.id.buttonViewReceipt);
        BusTicketReceipt receipt = top(BusTicketReceipt.class);
        shows(receipt, "Johannesburg (Park Station) to Durban (Durban Station)");
        shows(receipt, "MR S DLAMINI");
        assertEquals(140, balance(), 0.001);
        assertEquals("S Dlamini", sold.row.optString("ContactName"));
    }

    @Test
    public void buysReturnTicket() {
        AvailableDepartureBus buses = findBuses("Johannesburg (Park Station)", "Durban (Durban Station)", "12/20/2026", "12/22/2026");
        tapBus(buses, "Intercape");
        tap(buses, R.id.buttonContinue);
        AvailableReturnBus back = top(AvailableReturnBus.class);
        tap(back, R.id.buttonContinue);
        assertEquals("Please select a return bus", toast());
        tapBus(back, "Intercape");
        tap(back, R.id.buttonContinue);
        ReserveBusSeat seat = top(ReserveBusSeat.class);
        shows(seat, "Durban (Durban Station) to Johannesburg (Park Station)");
        tap(passengersAndConfirm(seat, "R 220.00 inc VAT",
                new String[]{"Ms", "N", "Khumalo", "9202025009088", "0831112222"}, "Sizwe Khumalo", "0833334444"), R.id.buttonViewReceipt);
        BusTicketReceipt receipt = top(BusTicketReceipt.class);
        shows(receipt, "Durban (Durban Station) to Johannesburg (Park Station)");
        assertEquals(30, balance(), 0.001);
        BusBackend.Service durban = backend.bus.services.get(2);
        assertEquals(1, backend.bus.taken(durban, "2026-12-22").size());
    }

    @Test
    public void travelDateIsTheDayPickedWestOfGreenwich() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            BusTicketDashboard search = openBusTickets();
            pickDates(search, "12/20/2026");
            shows(search, "Dep. date: 2026-12-20");
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void refusesIncompleteSearchAndRouteWithoutBuses() {
        BusTicketDashboard search = openBusTickets();
        type(search, R.id.et_departure, "Johannesburg (Park Station)");
        type(search, R.id.et_arrival, "Johannesburg (Park Station)");
        tap(search, R.id.btn_find_buses);
        assertEquals("Departure and arrival location cannot be same!", toast());
        type(search, R.id.et_arrival, "Cape Town (Cape Town Station)");
        tap(search, R.id.btn_find_buses);
        assertEquals("Please select number of passenger", toast());
        tap(search, R.id.btn_add_children);
        assertEquals("Select at least one adult", toast());
        tap(search, R.id.btn_add_adult);
        tap(search, R.id.btn_add_infant);
        tap(search, R.id.btn_add_infant);
        assertEquals("No of Infant cannot be more than No of Adult", toast());
        tap(search, R.id.btn_find_buses);
        assertEquals("Please choose a date", toast());
        type(search, R.id.et_departure, "Durban (Durban Station)");
        pickDates(search, "12/20/2026");
        tap(search, R.id.btn_find_buses);
        AvailableDepartureBus none = top(AvailableDepartureBus.class);
        shows(none, "Change selection?");
    }

    @Test
    public void refusesSeatTakenMeanwhileAndIncompletePassenger() {
        AvailableDepartureBus buses = findBuses("Johannesburg (Park Station)", "Durban (Durban Station)", "12/20/2026");
        tap(buses, R.id.buttonContinue);
        assertEquals("Please select a departure bus", toast());
        tapBus(buses, "Greyhound");
        tap(buses, R.id.buttonContinue);
        ReserveBusSeat seat = top(ReserveBusSeat.class);
        // another agent sells the bus's last seats meanwhile
        BusBackend.Service greyhound = backend.bus.services.get(1);
        for (int s = 1; s <= greyhound.seats; s++) backend.bus.taken(greyhound, "2026-12-20").add(s);
        tap(seat, R.id.button_continue);
        dialogShows("The seats asked for are no longer available on Greyhound 2026-12-20");
        backend.bus.taken(greyhound, "2026-12-20").remove(60);
        dialog("no longer available").dismiss();
        tap(seat, R.id.button_continue);
        BusPassengerDetails passengers = top(BusPassengerDetails.class);
        fillPassenger(passengers, 0, "Mr", "S", "Dlamini", "9001015009087", "82111222");
        assertEquals("Invalid Phone number", toast());
        fillPassenger(passengers, 0, "Mr", "S", "Dlamini", "", "0821112222");
        assertEquals("Fill all the required field", toast());
        assertFalse(passengers.getView().findViewById(R.id.buttonContinue).isShown());
        assertEquals(250, balance(), 0.001);
    }

    /** Reserves the seats, fills the adult's form and the emergency contact, and confirms at the total shown. */
    private BusTicketSuccess passengersAndConfirm(ReserveBusSeat seat, String total, String[] adult, String contact, String contactCell) {
        tap(seat, R.id.button_continue);
        BusPassengerDetails passengers = top(BusPassengerDetails.class);
        fillPassenger(passengers, 0, adult);
        fillPassenger(passengers, 1, contact, contactCell);
        tap(passengers, R.id.buttonContinue);
        top(ConfirmBusTicket.class);
        // the phone is turned: the screen keeps its trip and its button still confirms
        dashboard = turned(dashboard);
        ConfirmBusTicket confirm = top(ConfirmBusTicket.class);
        shows(confirm, total);
        tap(confirm, R.id.buttonContinue);
        return top(BusTicketSuccess.class);
    }
}
