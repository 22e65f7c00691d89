// Stand-in for the dealer portal and direct-sales endpoints of the dealer app's Kotlin API (api.mobileapp.example:
// api/v1/myDealer/{portal/profile, portal/orderStock, link/search/qAgent, generate/qrcode, performance}, api/v1/direct-sales/*, api/v1/geo), served
// by the same StandInServer as DealerBackend. State: each dealer's sales rep, the visit codes dealers generate, the stock allocated to dealers (orders of
// SIM boxes waiting to be accepted or declined), the dealer's earnings, recharges and stock on hand, the direct-sales deals and the orders placed on them. An order is
// placed for a wallet (an agent's MSISDN); a wallet other than the dealer's own confirms it with an OTP; confirming
// takes its cost off that wallet's balance; the order history lists each order (Created, then Complete).
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Failure;
import backend.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static backend.DealerBackend.json;

public final class DealerPortalBackend {
    /** SIM boxes allocated to a dealer by a sales rep. */
    public static final class StockOrder {
        public final int orderId;
        public final String dealerCode, date;
        /** {network, box type, quantity, serial} */
        public final List<Object[]> boxes = new ArrayList<>();
        /** Allocated, Accepted or Declined. */
        public String status = "Allocated";

        StockOrder(int orderId, String dealerCode, String date) {
            this.orderId = orderId;
            this.dealerCode = dealerCode;
            this.date = date;
        }
    }

    /** A direct-sales order: quantities by product code, for a wallet. */
    public static final class Order {
        public final int orderId;
        public final String number, placedBy, wallet, date;
        public final int dealId;
        public final Map<String, Integer> quantities = new LinkedHashMap<>();
        /** Created, then Complete once confirmed. */
        public String status = "Created";
        public String otp;
        public boolean otpVerified;
        public JSONObject address;

        public Order(int orderId, String placedBy, String wallet, int dealId, String date) {
            this.orderId = orderId;
            this.number = "DS" + orderId;
            this.placedBy = placedBy;
            this.wallet = wallet;
            this.dealId = dealId;
            this.date = date;
        }
    }

    /** Sales rep of every dealer: {name, id, cell}. */
    public final String[] salesRep = {"Sipho Ndlovu", "SR017", "0845550101"};
    public final Map<Integer, StockOrder> stockOrders = new ConcurrentHashMap<>();
    /** Deal id to {name, description, product lines {code, name, min, max, price}}. */
    public final Map<Integer, Object[]> deals = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    /** VAS earnings of a dealer this month: {service, rand, grew}. */
    public final List<Object[]> vasEarnings = new ArrayList<>(List.of(new Object[]{"Airtime", 820.5, true},
            new Object[]{"Electricity", 310.0, false}, new Object[]{"Bill payments", 95.25, true}));
    /** Commission lines (RICA'd SIMs that recharged) of each agent this month, by MSISDN; R 12.50 a line. */
    public final Map<String, Integer> commLines = new ConcurrentHashMap<>(Map.of("0830000001", 14, "0820000001", 9));
    /** First-call recharges by network: {last month, this month}. */
    public final Map<String, int[]> fcr = new LinkedHashMap<>(Map.of("MTN", new int[]{120, 150}, "CELLC", new int[]{40, 30}));
    /** Estimated stock on hand by network (SIMs not yet sold). */
    public final Map<String, Integer> stockOnHand = new LinkedHashMap<>(Map.of("MTN", 60, "CELLC", 45));
    /** Visit codes that workers scan to link to their dealer: uuid to {dealer code, PIN, expiry millis, latitude, longitude}. */
    public final Map<String, Object[]> visitCodes = new ConcurrentHashMap<>();
    /** Province to city to suburb to postal code. */
    private final Map<String, Map<String, Map<String, String>>> places = new LinkedHashMap<>();
    private final DealerBackend dealer;
    private final Random random = new Random();

    DealerPortalBackend(DealerBackend dealer) {
        this.dealer = dealer;
        StockOrder stock = new StockOrder(7001, "D1001", "2026-12-01T09:30:00");
        stock.boxes.add(new Object[]{"MTN", "Brick", 100, "8927000000000000001"});
        stock.boxes.add(new Object[]{"CELLC", "Box", 20, "8927000000000000101"});
        stockOrders.put(stock.orderId, stock);
        deals.put(1, new Object[]{"Starter Pack Deal", "Starter packs of every network at dealer prices", List.of(
                new Object[]{"MTNSP", "MTN starter pack", 10, 50, 5.0}, new Object[]{"CCSP", "CellC starter pack", 10, 30, 4.5})});
        deals.put(2, new Object[]{"VAS Deal", "MTN value-added bundles", List.<Object[]>of(new Object[]{"MTNVAS", "MTN VAS bundle", 5, 20, 12.0})});
        places.put("GAUTENG", Map.of("Johannesburg", Map.of("Soweto", "1804", "Rosebank", "2196"), "Pretoria", Map.of("Hatfield", "0083")));
        places.put("WESTERN CAPE", Map.of("Cape Town", Map.of("Woodstock", "7925")));
        dealer.server.route("GET", "*/api/v1/myDealer/portal/profile/{dealerCode}", this::profile)
                .route("GET", "*/api/v1/myDealer/link/search/qAgent/{msisdn}", this::searchAgent)
                .route("GET", "*/api/v1/myDealer/portal/orderStock/summary/{orderId}", this::stockSummary)
                .route("GET", "*/api/v1/myDealer/portal/orderStock/{dealerCode}", this::stockOrders)
                .route("POST", "*/api/v1/myDealer/portal/orderStock/accept", this::acceptStock)
                .route("GET", "*/api/v1/myDealer/performance/{qAgentId}/getIxleVanByDealer", this::vasEarnings)
                .route("GET", "*/api/v1/myDealer/performance/{msisdn}/getSimEarnings", this::simEarnings)
                .route("GET", "*/api/v1/myDealer/performance/{dealerCode}/getSalesBoard", this::salesBoard)
                .route("GET", "*/api/v1/myDealer/performance/{dealerCode}/getStockBoard", this::stockBoard)
                .route("POST", "*/api/v1/myDealer/generate/qrcode", this::visitCode)
                .route("GET", "*/api/v1/direct-sales/deals", this::dealList)
                .route("GET", "*/api/v1/direct-sales/dealer-profile/{dealId}", this::dealProfile)
                .route("POST", "*/api/v1/direct-sales/place-order", this::placeOrder)
                .route("POST", "*/api/v1/direct-sales/send-order-otp", this::sendOtp)
                .route("POST", "*/api/v1/direct-sales/confirm-order-otp", this::verifyOtp)
                .route("POST", "*/api/v1/direct-sales/confirm-order", this::confirmOrder)
                .route("GET", "*/api/v1/direct-sales/order-history", this::history)
                .route("GET", "*/api/v1/geo", this::geo);
    }

    // ---- dealer portal

    /** The caller, who must be the dealer with this code. */
    private Agent dealerOf(Call c, String dealerCode) {
        Agent a = dealer.caller(c);
        if (a.dealerCode == null || !a.dealerCode.equals(dealerCode)) throw fail(403, 403, "You are not the dealer " + dealerCode);
        return a;
    }

    private Reply profile(Call c) {
        Agent a = dealerOf(c, c.vars.get("dealerCode"));
        int workers = 0;
        for (Agent w : dealer.agents.values()) if (a.dealerCode.equals(w.linkedDealerCode)) workers++;
        return ok(json("dealer", json("dealerCode", a.dealerCode, "linkedWorkers", workers),
                "office", json("email", "dealers@office.example", "telephone", "0117770000", "whatsApp", "0827770000"),
                "salesRep", json("repName", salesRep[0], "salesRepId", salesRep[1], "cell", salesRep[2], "whatsApp", salesRep[2]),
                "success", true));
    }

    private Reply searchAgent(Call c) {
        dealer.caller(c);
        Agent a = dealer.agent(c.vars.get("msisdn"));
        if (a == null || !a.registered) throw fail(404, 5264, "No agent found with the number " + c.vars.get("msisdn"));
        return ok(json("msisdn", a.msisdn, "name", a.profile.get("firstname") + " " + a.profile.get("surname")));
    }

    private Reply stockOrders(Call c) {
        String code = dealerOf(c, c.vars.get("dealerCode")).dealerCode;
        JSONArray out = new JSONArray();
        for (StockOrder s : stockOrders.values()) {
            if (s.dealerCode.equals(code) && s.status.equals("Allocated")) {
                out.put(json("orderId", s.orderId, "customerCode", s.dealerCode, "allocationDate", s.date, "repName", salesRep[0],
                        "salesRepId", salesRep[1], "status", s.status));
            }
        }
        return ok(out);
    }

    private StockOrder stockOrder(Agent a, String orderId) {
        StockOrder s = orderId == null ? null : stockOrders.get(number(orderId));
        if (s == null || !s.dealerCode.equals(a.dealerCode)) throw fail(404, 404, "Order " + orderId + " not found");
        return s;
    }

    private Reply stockSummary(Call c) {
        StockOrder s = stockOrder(dealer.caller(c), c.vars.get("orderId"));
        Map<String, JSONObject> byNetwork = new LinkedHashMap<>();
        for (Object[] box : s.boxes) {
            JSONObject n = byNetwork.computeIfAbsent((String) box[0], k -> json("network", k, "totalquantity", 0, "success", new JSONArray()));
            DealerBackend.put(n, "totalquantity", n.optInt("totalquantity") + (Integer) box[2]);
            n.optJSONArray("success").put(json("boxType", box[1], "quantity", box[2], "serial", box[3]));
        }
        return ok(json("customerCode", s.dealerCode, "orderNo", s.orderId, "summaryData", new JSONArray(byNetwork.values())));
    }

    /** transactionStatusId 6 accepts the stock, 7 declines it; only allocated stock can be either. */
    private Reply acceptStock(Call c) {
        Agent a = dealer.caller(c);
        StockOrder s = stockOrder(a, c.param("orderId"));
        if (!s.dealerCode.equals(c.param("customerCode"))) throw fail(400, 400, "The order is not allocated to " + c.param("customerCode"));
        if (!s.status.equals("Allocated")) throw fail(400, 400, "Order " + s.orderId + " is already " + s.status.toLowerCase(Locale.ROOT));
        String status = c.param("transactionStatusId");
        if ("6".equals(status)) s.status = "Accepted";
        else if ("7".equals(status)) s.status = "Declined";
        else throw fail(400, 400, "Unknown transaction status " + status);
        return ok(json("success", true, "message", "Order " + s.orderId + " " + s.status.toLowerCase(Locale.ROOT)));
    }

    /** A dealer's visit code, where the dealer stands, valid for 5 minutes. */
    private Reply visitCode(Call c) {
        Agent a = dealer.caller(c);
        if (a.dealerCode == null) throw fail(403, 403, "Only a dealer can generate a visit code");
        if (DealerBackend.blank(c.param("Latitude")) || DealerBackend.blank(c.param("Longitude"))) throw fail(400, 400, "The dealer's location is required");
        String uuid = java.util.UUID.randomUUID().toString(), pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        long expiry = System.currentTimeMillis() + 5 * 60_000L;
        visitCodes.put(uuid, new Object[]{a.dealerCode, pin, expiry, c.param("Latitude"), c.param("Longitude")});
        return ok(json("uuid", uuid, "dealerVerificationPIN", pin, "expiryInMinutes", 5,
                "expiryDateTime", DealerBackend.time(expiry, "yyyy-MM-dd'T'HH:mm:ss")));
    }

    // ---- dealer performance

    private Reply vasEarnings(Call c) {
        Agent a = dealer.caller(c);
        if (!a.qagentId.equals(c.vars.get("qAgentId")) || a.dealerCode == null) throw fail(403, 403, "Only the dealer can see its earnings");
        JSONArray categories = new JSONArray();
        double total = 0;
        for (Object[] e : vasEarnings) {
            categories.put(json("description", e[0], "amount", e[1], "growth", e[2]));
            total += (Double) e[1];
        }
        return ok(json("success", true, "data", json("categories", categories, "totalEarnings", total, "lastUpdated", now("yyyy-MM-dd"))));
    }

    /** The dealer's own lines and those of its linked workers. */
    private Reply simEarnings(Call c) {
        Agent a = dealer.caller(c);
        if (!a.msisdn.equals(DealerBackend.local(c.vars.get("msisdn"))) || a.dealerCode == null) throw fail(403, 403, "Only the dealer can see its earnings");
        JSONArray rows = new JSONArray();
        int lines = 0;
        for (Agent w : dealer.agents.values()) {
            if (w != a && !a.dealerCode.equals(w.linkedDealerCode)) continue;
            int n = commLines.getOrDefault(w.msisdn, 0);
            lines += n;
            rows.put(json("AgentName", w.profile.get("firstname") + " " + w.profile.get("surname"), "RicaAgentMsisdn", w.msisdn,
                    "CommLines", n, "PayoutAmount", n * 12.5, "Growth", n > 0));
        }
        return ok(json("data", rows, "TotalCommLines", lines, "TotalPayoutAmount", lines * 12.5, "LastPayDate", now("yyyy-MM-01")));
    }

    /** Projected commission: this month's recharges at R 5 each, scaled to the whole month. */
    private Reply salesBoard(Call c) {
        dealerOf(c, c.vars.get("dealerCode"));
        JSONArray networks = new JSONArray();
        int last = 0, current = 0, projected = 0;
        for (Map.Entry<String, int[]> n : fcr.entrySet()) {
            int[] v = n.getValue();
            int p = v[1] * 5 * 2;
            networks.put(json("Network", n.getKey(), "LastMonthFCR", v[0], "CurrentMonthFCR", v[1], "ProjectedComm", p,
                    "Growth", growth(v[0], v[1]), "LastFCRUpdated", now("yyyy-MM-dd")));
            last += v[0];
            current += v[1];
            projected += p;
        }
        return ok(json("Networks", networks, "TotalLastMonthFCR", last, "TotalCurrentMonthFCR", current, "TotalProjectedComm", projected,
                "TotalGrowth", growth(last, current)));
    }

    private static int growth(int last, int current) {
        return last == 0 ? 0 : (current - last) * 100 / last;
    }

    /** Forecast: twice this month's recharges; protect: 10 % of it; recommended: what the stock on hand lacks. Dispatched: accepted stock. */
    private Reply stockBoard(Call c) {
        String code = dealerOf(c, c.vars.get("dealerCode")).dealerCode;
        JSONArray networks = new JSONArray();
        int[] totals = new int[5];
        for (Map.Entry<String, Integer> n : stockOnHand.entrySet()) {
            int forecast = fcr.getOrDefault(n.getKey(), new int[2])[1] * 2, protect = forecast / 10;
            int recommended = Math.max(0, forecast + protect - n.getValue()), dispatched = 0;
            for (StockOrder s : stockOrders.values()) {
                if (!s.dealerCode.equals(code) || !s.status.equals("Accepted")) continue;
                for (Object[] box : s.boxes) if (box[0].equals(n.getKey())) dispatched += (Integer) box[2];
            }
            int[] v = {n.getValue(), forecast, protect, recommended, dispatched};
            for (int i = 0; i < 5; i++) totals[i] += v[i];
            networks.put(json("Network", n.getKey(), "Esoh", v[0], "Forecast", v[1], "ProtectSim", v[2], "RecommendedStock", v[3],
                    "StockDispatched", v[4]));
        }
        return ok(json("Networks", networks, "TotalEsoh", totals[0], "TotalForecast", totals[1], "TotalProtectSim", totals[2],
                "TotalRecommendedStock", totals[3], "TotalStockDispatched", totals[4]));
    }

    // ---- direct sales

    private Reply dealList(Call c) {
        dealer.caller(c);
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, Object[]> d : deals.entrySet()) {
            out.put(json("DealId", d.getKey(), "DealName", d.getValue()[0], "DealDescription", d.getValue()[1], "DealStatus", 1));
        }
        return ok(json("deals", out));
    }

    private Object[] deal(String id) {
        Object[] deal = id == null ? null : deals.get(number(id));
        if (deal == null) throw fail(404, 404, "Deal " + id + " not found");
        return deal;
    }

    /** The dealer that serves the caller (itself, or the dealer it is linked to) and the deal's product lines. */
    private Reply dealProfile(Call c) {
        Agent a = dealer.caller(c);
        Object[] deal = deal(c.vars.get("dealId"));
        String code = a.dealerCode != null ? a.dealerCode : a.linkedDealerCode;
        Agent d = null;
        for (Agent x : dealer.agents.values()) if (code != null && code.equals(x.dealerCode)) d = x;
        if (d == null) throw fail(400, 400, "You are not linked to a dealer");
        JSONArray lines = new JSONArray();
        for (Object o : (List<?>) deal[2]) {
            Object[] l = (Object[]) o;
            lines.put(json("DealId", number(c.vars.get("dealId")), "DealProductCode", l[0], "DealProductName", l[1], "DealMin", l[2],
                    "DealMax", l[3], "DealPricePerItem", l[4], "DealCommAmount", "0.50"));
        }
        return ok(json("dealer", json("DealerCode", d.dealerCode, "DealerName", d.profile.get("firstname") + " " + d.profile.get("surname"),
                "DealerCategory", "Shop", "DealerMobileNo", d.msisdn, "DealerContact", d.msisdn), "deals", lines));
    }

    private static final String[][] QUANTITIES = {{"mtnQty", "MTNSP"}, {"ccQty", "CCSP"}, {"vcQty", "VSP"}, {"dmQty", "DMSP"},
            {"hmQty", "HMSP"}, {"mtQty", "MTSP"}, {"tmQty", "TMSP"}, {"mtnVasQty", "MTNVAS"}};

    private Reply placeOrder(Call c) {
        Agent a = dealer.caller(c);
        String id = c.param("dealGroupId");
        Object[] deal = deal(id);
        Agent wallet = dealer.agent(c.param("walletMsisdn"));
        if (wallet == null) throw fail(400, 5264, "The wallet number " + c.param("walletMsisdn") + " is not registered");
        Order o = new Order(dealer.ids.incrementAndGet(), a.msisdn, wallet.msisdn, number(id), now("yyyy-MM-dd'T'HH:mm:ss"));
        for (String[] q : QUANTITIES) {
            int n = c.param(q[0]) == null ? 0 : number(c.param(q[0]));
            if (n <= 0) continue;
            Object[] line = line(deal, q[1]);
            if (line == null) throw fail(400, 400, q[1] + " is not part of " + deal[0]);
            if (n > (Integer) line[3]) throw fail(400, 400, "At most " + line[3] + " of " + line[1] + " can be ordered");
            o.quantities.put(q[1], n);
        }
        if (o.quantities.isEmpty()) throw fail(400, 400, "Select at least one Sim to buy");
        orders.put(o.orderId, o);
        return ok(json("success", true, "message", "Order " + o.number + " placed", "OrderId", o.orderId, "OrderNumber", o.number,
                "isWalletMsisdnLinked", wallet.msisdn.equals(a.msisdn) || a.dealerCode != null && a.dealerCode.equals(wallet.linkedDealerCode)));
    }

    private static Object[] line(Object[] deal, String code) {
        for (Object o : (List<?>) deal[2]) if (((Object[]) o)[0].equals(code)) return (Object[]) o;
        return null;
    }

    private Order order(Agent a, String orderId, String wallet) {
        Order o = orderId == null ? null : orders.get(number(orderId));
        if (o == null || !o.placedBy.equals(a.msisdn)) throw fail(404, 404, "Order " + orderId + " not found");
        if (!o.wallet.equals(DealerBackend.local(wallet))) throw fail(400, 400, "The wallet number does not match the order");
        return o;
    }

    /** The OTP goes to the wallet's owner (the test reads it from the order). */
    private Reply sendOtp(Call c) {
        Order o = order(dealer.caller(c), c.param("orderId"), c.param("walletMsisdn"));
        o.otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        o.otpVerified = false;
        return ok(json("success", true, "message", "An OTP was sent to " + o.wallet));
    }

    private Reply verifyOtp(Call c) {
        Order o = order(dealer.caller(c), c.param("orderId"), c.param("walletMsisdn"));
        if (o.otp == null || !o.otp.equals(c.param("OTP"))) throw fail(400, 9211, "The OTP is not valid");
        o.otpVerified = true;
        return ok(json("success", true, "message", "OTP verified"));
    }

    /** Needs the OTP unless the wallet is the caller's own; the cost comes off the wallet's balance. */
    private Reply confirmOrder(Call c) {
        Agent a = dealer.caller(c);
        Order o = order(a, c.param("orderId"), c.param("walletMsisdn"));
        if (!o.status.equals("Created")) throw fail(400, 400, "Order " + o.number + " is already confirmed");
        if (!o.wallet.equals(a.msisdn) && !o.otpVerified) throw fail(400, 400, "The order needs the wallet owner's OTP");
        for (String f : new String[]{"province", "city", "suburb", "streetName", "streetNumber", "postalCode"}) {
            if (DealerBackend.blank(c.param(f))) throw fail(400, 400, "The delivery " + f + " is required");
        }
        double cost = cost(o);
        Agent wallet = dealer.agent(o.wallet);
        if (wallet.balance < cost) throw fail(400, 400, "Insufficient funds in the wallet " + o.wallet);
        wallet.balance -= cost;
        o.status = "Complete";
        o.address = c.json();
        return ok(json("success", true, "message", "Order " + o.number + " confirmed", "totalOrderCost", cost));
    }

    private double cost(Order o) {
        double cost = 0;
        for (Map.Entry<String, Integer> q : o.quantities.entrySet()) cost += q.getValue() * (Double) line(deals.get(o.dealId), q.getKey())[4];
        return cost;
    }

    private Reply history(Call c) {
        Agent a = dealer.caller(c);
        JSONArray out = new JSONArray();
        for (Order o : orders.values()) {
            if (!o.placedBy.equals(a.msisdn)) continue;
            JSONArray details = new JSONArray();
            for (Map.Entry<String, Integer> q : o.quantities.entrySet()) {
                Object[] line = line(deals.get(o.dealId), q.getKey());
                details.put(json("DealId", o.dealId, "ProductName", line[1], "ProductDescription", q.getKey(), "ProductId", q.getKey().hashCode() & 0xffff,
                        "PurchaseQuantity", q.getValue(), "PurchaseCost", String.format(Locale.ROOT, "%.2f", q.getValue() * (Double) line[4])));
            }
            JSONObject address = o.address == null ? new JSONObject() : o.address;
            out.put(json("OrderId", o.orderId, "OrderNumber", o.number, "OrderDate", o.date, "OrderStatus", o.status, "Msisdn", o.wallet,
                    "QAgentId", a.qagentId, "CustomerCity", address.optString("city", null),
                    "CustomerProvince", address.optString("province", null), "CustomerShopType", "Shop", "OrderDetails", details));
        }
        return ok(out);
    }

    /** South Africa with the provinces asked for (all when none), down to the city's suburbs when a city is asked for. */
    private Reply geo(Call c) {
        dealer.caller(c);
        String province = c.param("province-name"), city = c.param("city-name");
        JSONArray provinces = new JSONArray();
        int id = 0;
        for (Map.Entry<String, Map<String, Map<String, String>>> p : places.entrySet()) {
            id++;
            if (province != null && !province.equalsIgnoreCase(p.getKey())) continue;
            JSONArray cities = new JSONArray();
            int cityId = id * 100;
            for (Map.Entry<String, Map<String, String>> k : p.getValue().entrySet()) {
                cityId++;
                if (city != null && !city.equalsIgnoreCase(k.getKey())) continue;
                JSONArray suburbs = new JSONArray();
                int suburbId = cityId * 100;
                for (Map.Entry<String, String> s : k.getValue().entrySet()) {
                    suburbs.put(json("id", ++suburbId, "city_id", cityId, "name", s.getKey(), "postal_code", s.getValue()));
                }
                cities.put(json("id", cityId, "province_id", id, "name", k.getKey(), "suburbs", suburbs));
            }
            if (city != null && cities.length() == 0) throw fail(404, 404, "City " + city + " not found");
            provinces.put(json("id", id, "country_code", "ZA", "name", p.getKey(), "cities", cities));
        }
        if (provinces.length() == 0) throw fail(404, 404, "Province " + province + " not found");
        return ok(new JSONArray().put(json("id", 1, "code", "ZA", "name", "South Africa", "provinces", provinces)));
    }

    // ---- helpers

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static int number(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail(400, 400, "Not a number: " + s);
        }
    }

    private static Reply ok(Object json) {
        return new Reply(200, json);
    }

    /** The error keys that the portal's repositories read (message, errorMessage, ResponseDetail). */
    private static Failure fail(int status, int errorCode, String message) {
        return new Failure(new Reply(status, json("errorCode", errorCode, "errorMessage", message, "message", message,
                "ResponseDetail", message, "success", false)));
    }
}
