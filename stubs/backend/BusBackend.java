// Stand-in for the bus-ticket endpoints of api.mobileapp.example that the dealer app's busticket package calls for
// its history (bus-tickets/locations, bus-tickets/history, bus-tickets/ticketInfo). State: the towns served and each
// agent's tickets (an agent starts with the one it sold yesterday). A ticket of another agent, or an unknown one, is
// refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.fail;
import static backend.DealerBackend.json;
import static backend.DealerBackend.ok;

public final class BusBackend {
    /** A sold ticket: its history row and the journey (TicketDetails) and emergency contact that ticketInfo gives. */
    public static final class Ticket {
        public final JSONObject row, details, emergency;

        Ticket(JSONObject row, JSONObject details, JSONObject emergency) {
            this.row = row;
            this.details = details;
            this.emergency = emergency;
        }
    }

    private final DealerBackend dealer;
    /** Location code to its town and city. */
    public final Map<String, String[]> locations = new ConcurrentHashMap<>(Map.of(
            "JNB", new String[]{"Park Station", "Johannesburg"}, "DUR", new String[]{"Durban Station", "Durban"},
            "CPT", new String[]{"Cape Town Station", "Cape Town"}));
    /** Tickets by agent MSISDN, newest first. */
    public final Map<String, List<Ticket>> tickets = new ConcurrentHashMap<>();

    BusBackend(DealerBackend dealer) {
        this.dealer = dealer;
        dealer.server
                .route("GET", "*/api/v1/bus-tickets/locations", this::locations)
                .route("GET", "*/api/v1/bus-tickets/history", c -> {
                    List<JSONObject> rows = new java.util.ArrayList<>();
                    for (Ticket t : tickets(dealer.caller(c))) rows.add(t.row);
                    return WalletBackend.page(c, "bus-tickets/history", rows);
                })
                .route("POST", "*/api/v1/bus-tickets/ticketInfo", this::ticketInfo);
    }

    /** The agent's tickets; a new agent starts with one Johannesburg to Durban ticket sold yesterday. */
    public List<Ticket> tickets(Agent a) {
        return tickets.computeIfAbsent(a.msisdn, m -> {
            List<Ticket> list = new CopyOnWriteArrayList<>();
            long sold = System.currentTimeMillis() - 86_400_000L;
            int id = dealer.ids.incrementAndGet();
            JSONObject passenger = json("Barcode", "BC" + id, "CellPhoneNumber", "0821112222", "CoachNumberBooking", "C1",
                    "DiscountCode", "", "EmailAddress", "", "HasInfant", "N", "IdentifierNumber", "9001015009087", "Initials", "S",
                    "PassType", "A", "PassTypeDescription", "Adult", "PassengerSequenceNumber", 1, "ReferenceNumberBooking", "OR" + id,
                    "SeatNumber", "12", "Surname", "Nkosi", "TicketNumber", "TK" + id, "Title", "Mr");
            JSONObject leg = json("AccommodationCode", "S", "AmountPerPassenger", "450.00", "ArrivalDateTime", "2026-12-20T06:00:00",
                    "BoardDateTime", "2026-12-19T21:30:00", "BoardingLocation", "JNB", "BoardingTown", "Park Station",
                    "BoardingCity", "Johannesburg", "CarrierCode", "IC", "CarrierDescription", "Intercape", "ClassCode", "M",
                    "DepartureDateTime", "2026-12-19T22:00:00", "DestinationLocation", "DUR", "DestinationTown", "Durban Station",
                    "DestinationCity", "Durban", "ListOfSeats", 1, "Passengers", new JSONArray().put(passenger),
                    "ServiceNumber", "IC0412", "TicketType", "E", "TicketingDateTime", WalletBackend.time(sold));
            JSONObject row = json("Amount", 450.0, "ClientTransactionId", "CT" + id, "CreatedAt", WalletBackend.time(sold),
                    "Id", id, "QAgentId", a.qagentId, "QPrismCost", 441.0, "QmartRef", id, "ReservationId", id,
                    "Response", "Ticket issued", "ServiceNumber", "IC0412", "Status", "Successful",
                    "TransactionDate", WalletBackend.time(sold), "UpdatedAt", WalletBackend.time(sold), "WalletRef", id,
                    "ContactName", "Sipho Nkosi", "ContactNumber", "0821112222");
            list.add(new Ticket(row, json("Destination", new JSONArray().put(leg), "Return", new JSONArray()),
                    json("EmergencyContactNumber", "0823334444", "EmergencyContactPerson", "Thandi Nkosi", "PrimaryContactNumber", "0821112222")));
            return list;
        });
    }

    private Reply locations(Call c) {
        dealer.caller(c);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String[]> l : locations.entrySet()) {
            list.put(json("LocationCode", l.getKey(), "LocationDescription", l.getValue()[1] + " (" + l.getValue()[0] + ")"));
        }
        return ok(list);
    }

    private Reply ticketInfo(Call c) {
        String ref = String.valueOf(c.json().opt("TicketRef"));
        for (Ticket t : tickets(dealer.caller(c))) {
            if (String.valueOf(t.row.opt("Id")).equals(ref)) {
                return ok(json("Success", true, "EmergencyDetails", t.emergency, "TicketDetails", t.details));
            }
        }
        throw fail(404, 404, "Ticket " + ref + " was not found");
    }
}
