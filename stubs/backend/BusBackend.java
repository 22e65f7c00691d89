// Stand-in for the bus-ticket endpoints of api.mobileapp.example that the dealer app's busticket package calls for
// its history (bus-tickets/locations, bus-tickets/history, bus-tickets/ticketInfo) and its purchase
// (bus-tickets/getAvailableBus, reserveSeat, confirm). State: the towns served, the daily services between them with
// the seats taken on each date, the reservations held and each agent's tickets (an agent starts with the one it sold
// yesterday). A route with no service that has the seats asked for, a seat that is no longer free, an unknown
// reservation, a passenger left out or a ticket the balance cannot pay, and a ticket of another agent or an unknown
// one, are refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    /** A carrier's daily service on a route: its times of day, fare per passenger and seats. */
    public static final class Service {
        public final String number, carrier, carrierName, from, to, departs, arrives;
        public final int fare, seats;

        Service(String number, String carrier, String carrierName, String from, String to, String departs, String arrives, int fare, int seats) {
            this.number = number;
            this.carrier = carrier;
            this.carrierName = carrierName;
            this.from = from;
            this.to = to;
            this.departs = departs;
            this.arrives = arrives;
            this.fare = fare;
            this.seats = seats;
        }
    }

    /** Seats held for an agent on one or two legs, until confirmed. */
    public static final class Reservation {
        final String agent;
        final Service out, back;
        final String outDate, backDate;
        final List<Integer> outSeats, backSeats;

        Reservation(String agent, Service out, String outDate, List<Integer> outSeats, Service back, String backDate, List<Integer> backSeats) {
            this.agent = agent;
            this.out = out;
            this.outDate = outDate;
            this.outSeats = outSeats;
            this.back = back;
            this.backDate = backDate;
            this.backSeats = backSeats;
        }

        int cost() {
            return out.fare * outSeats.size() + (back == null ? 0 : back.fare * backSeats.size());
        }
    }

    private final DealerBackend dealer;
    public final List<Service> services = List.of(
            new Service("4120", "IC", "Intercape", "JNB", "DUR", "22:00:00", "06:00:00", 110, 60),
            new Service("1020", "GH", "Greyhound", "JNB", "DUR", "08:00:00", "16:00:00", 130, 60),
            new Service("4130", "IC", "Intercape", "DUR", "JNB", "21:00:00", "05:00:00", 110, 60),
            new Service("5200", "IC", "Intercape", "JNB", "CPT", "12:00:00", "07:00:00", 240, 60),
            new Service("5210", "IC", "Intercape", "CPT", "JNB", "12:00:00", "07:00:00", 240, 60));
    /** Seat numbers taken, by service number and date ("4120 2026-12-20"). */
    public final Map<String, Set<Integer>> taken = new ConcurrentHashMap<>();
    public final Map<Integer, Reservation> reservations = new ConcurrentHashMap<>();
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
                .route("POST", "*/api/v1/bus-tickets/ticketInfo", this::ticketInfo)
                .route("POST", "*/api/v1/bus-tickets/getAvailableBus", this::availableBuses)
                .route("POST", "*/api/v1/bus-tickets/reserveSeat", this::reserveSeat)
                .route("POST", "*/api/v1/bus-tickets/confirm", this::confirm);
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

    /** The seats taken on this service on this date. */
    public Set<Integer> taken(Service s, String date) {
        return taken.computeIfAbsent(s.number + " " + date, k -> ConcurrentHashMap.newKeySet());
    }

    private List<JSONObject> buses(String from, String to, String date, int seats) {
        List<JSONObject> buses = new ArrayList<>();
        for (Service s : services) {
            int free = s.seats - taken(s, date).size();
            if (!s.from.equals(from) || !s.to.equals(to) || free < seats) continue;
            String departs = date + "T" + s.departs;
            buses.add(json("CarrierName", s.carrierName, "Carrier", s.carrier, "RouteServiceNumber", s.number, "ClassCode", "M",
                    "ClassDescription", "Main", "DepartureDateTime", departs, "ArrivalDateTime", arrival(s, date), "ReserveDateTime", departs,
                    "DiscountCode", "", "PassTypeCode", "A", "AvailableSeats", free, "Price", s.fare + ".00", "DiscountDescription", "Adult",
                    "PassTypeDesc", "Adult", "DepartureLocation", s.from, "DepartureAddress", locations.get(s.from)[0],
                    "ArrivalLocation", s.to, "ArrivalAddress", locations.get(s.to)[0]));
        }
        return buses;
    }

    /** The arrival date and time: the next day when the bus arrives before the time it left. */
    private static String arrival(Service s, String date) {
        java.time.LocalDate day = java.time.LocalDate.parse(date);
        return (s.arrives.compareTo(s.departs) < 0 ? day.plusDays(1) : day) + "T" + s.arrives;
    }

    private Reply availableBuses(Call c) {
        dealer.caller(c);
        JSONObject r = c.json();
        int seats = r.optInt("NumberOfSeats");
        List<JSONObject> out = buses(r.optString("DepartureLocation"), r.optString("ArrivalLocation"), r.optString("DepartureDate"), seats);
        boolean twoWay = "Return".equals(r.optString("TripType"));
        List<JSONObject> back = twoWay ? buses(r.optString("ArrivalLocation"), r.optString("DepartureLocation"), r.optString("ReturnDate"), seats) : List.of();
        if (out.isEmpty() || twoWay && back.isEmpty()) throw refused("No Services Available");
        return ok(json("success", true, "result", json("DestinationBuses", new JSONArray(out), "ReturnBuses", new JSONArray(back))));
    }

    /** Holds free seats on the bus asked for (and the return bus); a bus without that many seats free is refused. */
    private Reply reserveSeat(Call c) {
        Agent a = dealer.caller(c);
        JSONObject r = c.json();
        String outDate = r.optString("DepartureDate");
        Service out = service(r.optString("RouteServiceNumber"), r.optString("DepartureLocation"), r.optString("ArrivalLocation"));
        Service back = "Return".equals(r.optString("TripType"))
                ? service(r.optString("ReturnRouteServiceNumber"), r.optString("ReturnDepartureLocation"), r.optString("ReturnArrivalLocation")) : null;
        String backDate = back == null ? null : r.optString("ReturnDepartureDate");
        synchronized (taken) {
            List<Integer> outSeats = hold(out, outDate, r.optInt("NumberOfSeats"));
            List<Integer> backSeats = back == null ? List.of() : hold(back, backDate, r.optInt("ReturnNumberOfSeats"));
            if (outSeats == null || backSeats == null) {
                if (outSeats != null) taken(out, outDate).removeAll(outSeats);
                throw refused("The seats asked for are no longer available on " + (outSeats == null ? out : back).carrierName + " "
                        + (outSeats == null ? outDate : backDate) + ", please choose another bus");
            }
            int id = dealer.ids.incrementAndGet();
            Reservation res = new Reservation(a.msisdn, out, outDate, outSeats, back, backDate, backSeats);
            reservations.put(id, res);
            int outCost = out.fare * outSeats.size();
            return ok(json("Success", true, "Message", "Seats reserved", "TraceID", "TR" + id, "NumberOfSeats", outSeats.size(),
                    "DepartureCost", outCost, "ReturnCost", res.cost() - outCost, "TotalCost", res.cost(), "ReserveId", id));
        }
    }

    private Service service(String number, String from, String to) {
        for (Service s : services) if (s.number.equals(number) && s.from.equals(from) && s.to.equals(to)) return s;
        throw refused("Bus service " + number + " from " + from + " to " + to + " was not found");
    }

    /** The lowest free seat numbers, now taken; null when fewer are free. */
    private List<Integer> hold(Service s, String date, int count) {
        Set<Integer> taken = taken(s, date);
        List<Integer> seats = new ArrayList<>();
        for (int seat = 1; seat <= s.seats && seats.size() < count; seat++) if (!taken.contains(seat)) seats.add(seat);
        if (seats.size() < count || count < 1) return null;
        taken.addAll(seats);
        return seats;
    }

    /** Issues the reserved tickets to the passengers named: the cost comes off the balance and the ticket shows in the history. */
    private Reply confirm(Call c) {
        Agent a = dealer.caller(c);
        JSONObject r = c.json();
        Reservation res = reservations.get(r.optInt("ReserveId"));
        if (res == null || !res.agent.equals(a.msisdn)) throw refused("Reservation " + r.opt("ReserveId") + " was not found");
        JSONArray people = r.optJSONArray("Passengers");
        if (people == null || people.length() != res.outSeats.size()) throw refused("Give the details of every passenger (" + res.outSeats.size() + ")");
        String contact = null, contactNumber = null;
        for (int i = 0; i < people.length(); i++) {
            JSONObject p = people.optJSONObject(i);
            if (DealerBackend.blank(p.optString("Surname")) || DealerBackend.blank(p.optString("IdentifierNumber"))) {
                throw refused("Passenger " + (i + 1) + " has no surname or ID number");
            }
            if ("Y".equals(p.optString("IsPrimaryContact")) && contact == null) {
                contact = p.optString("Initials") + " " + p.optString("Surname");
                contactNumber = p.optString("CellNumber");
            }
        }
        if (DealerBackend.blank(r.optString("EmergencyContactPerson")) || DealerBackend.blank(r.optString("EmergencyContactNumber"))) {
            throw refused("Give an emergency contact");
        }
        int cost = res.cost();
        if (a.balance < cost) throw refused("Insufficient funds: your balance is R" + String.format(java.util.Locale.ROOT, "%.2f", a.balance));
        reservations.remove(r.optInt("ReserveId"));
        a.balance -= cost;
        int id = dealer.ids.incrementAndGet();
        long now = System.currentTimeMillis();
        JSONObject emergency = json("EmergencyContactNumber", r.optString("EmergencyContactNumber"),
                "EmergencyContactPerson", r.optString("EmergencyContactPerson"), "PrimaryContactNumber", contactNumber);
        JSONObject details = json("Destination", new JSONArray().put(leg(id, res.out, res.outDate, res.outSeats, people, now)),
                "Return", res.back == null ? new JSONArray() : new JSONArray().put(leg(id, res.back, res.backDate, res.backSeats, people, now)));
        JSONObject row = json("Amount", cost, "ClientTransactionId", "CT" + id, "CreatedAt", WalletBackend.time(now), "Id", id,
                "QAgentId", a.qagentId, "QPrismCost", cost * 0.98, "QmartRef", id, "ReservationId", r.optInt("ReserveId"),
                "Response", "Ticket issued", "ServiceNumber", res.out.carrier + res.out.number, "Status", "Successful",
                "TransactionDate", WalletBackend.time(now), "UpdatedAt", WalletBackend.time(now), "WalletRef", id,
                "ContactName", contact, "ContactNumber", contactNumber);
        tickets(a).add(0, new Ticket(row, details, emergency));
        return ok(json("AccountBalance", a.balance, "Code", 200, "Cost", cost, "EmergencyDetails", emergency, "Message", "Ticket issued",
                "QMartRef", String.valueOf(id), "RemainingDailyBalance", 5000 - cost, "RemainingMonthlyBalance", 50000.0 - cost,
                "Success", true, "TicketDetails", details));
    }

    /** One leg of a ticket: the journey and each passenger's seat. */
    private JSONObject leg(int id, Service s, String date, List<Integer> seats, JSONArray people, long now) {
        JSONArray passengers = new JSONArray();
        for (int i = 0; i < people.length(); i++) {
            JSONObject p = people.optJSONObject(i);
            boolean child = "CHILD".equals(p.optString("PassType"));
            passengers.put(json("Barcode", "BC" + id + s.number + i, "CellPhoneNumber", p.optString("CellNumber"), "CoachNumberBooking", "C1",
                    "DiscountCode", p.optString("DiscountCode"), "EmailAddress", p.optString("EMail"), "HasInfant", p.optBoolean("HasInfant") ? "Y" : "N",
                    "IdentifierNumber", p.optString("IdentifierNumber"), "Initials", p.optString("Initials"), "PassType", child ? "C" : "A",
                    "PassTypeDescription", child ? "Child" : "Adult", "PassengerSequenceNumber", i + 1, "ReferenceNumberBooking", "OR" + id,
                    "SeatNumber", String.valueOf(seats.get(i)), "Surname", p.optString("Surname"), "TicketNumber", "TK" + id + s.number + i,
                    "Title", p.optString("Title")));
        }
        String[] from = locations.get(s.from), to = locations.get(s.to);
        return json("AccommodationCode", "S", "AmountPerPassenger", s.fare + ".00", "ArrivalDateTime", arrival(s, date),
                "BoardDateTime", date + "T" + s.departs, "BoardingLocation", s.from, "BoardingTown", from[0], "BoardingCity", from[1],
                "CarrierCode", s.carrier, "CarrierDescription", s.carrierName, "ClassCode", "M", "DepartureDateTime", date + "T" + s.departs,
                "DestinationLocation", s.to, "DestinationTown", to[0], "DestinationCity", to[1], "ListOfSeats", seats.size(),
                "Passengers", passengers, "ServiceNumber", s.carrier + s.number, "TicketType", "E", "TicketingDateTime", WalletBackend.time(now));
    }

    private static StandInServer.Failure refused(String message) {
        return new StandInServer.Failure(new Reply(400, json("errorMessages", new JSONArray().put(message))));
    }
}
