// Stand-in for the dealer backend's airtime and data endpoints (api.mobileapp.example: local airtime, data bundles,
// CellC deals, transaction histories; api.agentportal.example: international countries, networks and top sellers;
// the v6 internationalrecharge of mobile.payments.example). State: South African networks (number prefixes, bind ids,
// dealer discount, denominations, data bundles), the international catalogue, each agent's sales (airtime, data,
// international) and the CellC deals each number has left. A sale takes its cost off the agent's balance in
// DealerBackend and shows in that agent's history; an unknown number, network, product or deal is refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Failure;
import backend.StandInServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.json;

public final class AirtimeBackend {
    private static final String HISTORY_HOST = "https://api.mobileapp.example/api/v1/";
    private static final int PAGE = 10;
    private static final String UPDATED = "2026-01-05 08:00:00 +0000";

    public static final class Operator {
        public final int id, bindId, discount;
        public final String name, shortName;
        final String[] prefixes;
        final int[] denominations;
        /** Data bundles: display name, value (Rand), cost to the dealer. */
        final Object[][] bundles;

        Operator(int id, String name, String shortName, int bindId, int discount, String[] prefixes, int[] denominations,
                 Object[][] bundles) {
            this.id = id;
            this.name = name;
            this.shortName = shortName;
            this.bindId = bindId;
            this.discount = discount;
            this.prefixes = prefixes;
            this.denominations = denominations;
            this.bundles = bundles;
        }
    }

    /** One sale of an agent: kind is airtime, data or international. */
    public static final class Sale {
        public final String kind, ref, date, recipient, network, product, status;
        public final double amount, cost;

        Sale(String kind, String ref, String date, String recipient, String network, String product, double amount, double cost) {
            this.kind = kind;
            this.ref = ref;
            this.date = date;
            this.recipient = recipient;
            this.network = network;
            this.product = product;
            this.amount = amount;
            this.cost = cost;
            this.status = "Success";
        }
    }

    /** A CellC unique deal: name, price (Rand), cost to the dealer, data quota (GB), validity (days). */
    private static final Object[][] DEALS = {
            {"Unique 1GB", 49, 44.1, "1", "30"}, {"Unique 3GB", 99, 89.1, "3", "30"}, {"Unique 500MB Day", 15, 13.5, "0.5", "1"}};

    private final DealerBackend backend;
    public final List<Operator> operators = new ArrayList<>();
    /** International catalogue: country name, ISO code, dialing code, networks {name, currency, {face value, Rand price}...}. */
    final List<Object[]> countries = new ArrayList<>();
    /** Sales by agent MSISDN, newest first. */
    final Map<String, List<Sale>> sales = new ConcurrentHashMap<>();
    /** The CellC deals already taken, by recipient MSISDN. */
    final Map<String, List<String>> dealsTaken = new ConcurrentHashMap<>();

    AirtimeBackend(DealerBackend backend) {
        this.backend = backend;
        int[] denominations = {2, 5, 10, 12, 15, 29, 30, 50, 55, 100};
        operators.add(new Operator(1, "Vodacom South Africa", "vodacom", 11, 5, new String[]{"082", "072", "076", "079", "060"},
                denominations, new Object[][]{{"Vodacom 500MB 30 days", 59, 55.5}, {"Vodacom 1GB 30 days", 99, 93.0}}));
        operators.add(new Operator(2, "MTN South Africa", "mtn", 12, 5, new String[]{"083", "073", "078", "063"},
                denominations, new Object[][]{{"MTN 500MB 30 days", 65, 61.1}, {"MTN 1GB 30 days", 99, 93.1}}));
        operators.add(new Operator(3, "Cell C South Africa", "cellc", 13, 6, new String[]{"084", "074", "061"},
                denominations, new Object[][]{{"Cell C 1GB 30 days", 89, 83.7}, {"Cell C 2GB 30 days", 149, 140.1}}));
        // Telkom takes bind id 7: the port-in screen offers the networks of bind ids 6 and 7 to port in to.
        operators.add(new Operator(4, "Telkom Mobile South Africa", "telkom", 7, 7, new String[]{"081", "067"},
                denominations, new Object[][]{{"Telkom 1GB 30 days", 79, 73.5}, {"Telkom 5GB 30 days", 199, 185.1}}));
        countries.add(new Object[]{"Zimbabwe", "ZW", "263", new Object[][]{
                {"Econet", "USD", new Object[][]{{"1", 19.0}, {"5", 95.0}, {"10", 189.0}}},
                {"NetOne", "USD", new Object[][]{{"2", 38.0}, {"5", 95.0}}}}});
        countries.add(new Object[]{"Malawi", "MW", "265", new Object[][]{
                {"Airtel Malawi", "MWK", new Object[][]{{"1000", 11.0}, {"5000", 54.0}}}}});
        countries.add(new Object[]{"Nigeria", "NG", "234", new Object[][]{
                {"MTN Nigeria", "NGN", new Object[][]{{"500", 7.0}, {"2000", 27.0}}},
                {"Glo", "NGN", new Object[][]{{"1000", 14.0}}}}});

        backend.server.route("GET", "*/api/v1/databundles/countries/{iso}/operators", this::operators)
                .route("GET", "*/api/v1/airtime/localrecharge/{bindId}/denominations", this::denominations)
                .route("GET", "*/api/v1/airtime/localrecharge/{bindId}/recent-recharges", this::recentRecharges)
                .route("POST", "*/api/v1/airtime/localrecharge", this::sellAirtime)
                .route("GET", "*/api/v1/databundles/operators/{shortName}/products", this::bundles)
                .route("POST", "*/api/v1/databundles/purchase", this::sellBundle)
                .route("GET", "*/api/v1/cellc-bundles/getOffersByMsisdn/{msisdn}", this::deals)
                .route("POST", "*/api/v1/cellc-bundles/provision", this::provision)
                .route("GET", "*/api/v1/airtime/transaction/history", c -> history(c, "airtime"))
                .route("GET", "*/api/v1/databundles/transactions", c -> history(c, "data"))
                .route("GET", "*/api/v1/airtime/internationalairtime/transaction/history", c -> history(c, "international"))
                .route("GET", "*/api/v1/countries", this::countryList)
                .route("GET", "*/api/v1/countries/airtime/top_sellers", this::topSellers)
                .route("GET", "*/api/v1/countries/airtime/{code}/networks", this::networks)
                .route("POST", "*/MobileWebservice/v6/internationalrecharge", this::sellInternational);
    }

    // ---- local airtime and data

    private Reply operators(Call c) {
        backend.caller(c);
        if (!"ZA".equalsIgnoreCase(c.vars.get("iso")) && !"ZAF".equalsIgnoreCase(c.vars.get("iso"))) {
            throw DealerBackend.fail(404, 404, "No operators for country " + c.vars.get("iso"));
        }
        JSONArray list = new JSONArray();
        for (Operator o : operators) {
            list.put(json("OperatorId", o.id, "OperatorName", o.name, "ShortName", o.shortName, "BindId", o.bindId,
                    "IconUrl", "https://static.example/networks/" + o.shortName + ".png",
                    "rica", json("serialLength", 20, "isAlphanumeric", false)));
        }
        return DealerBackend.ok(list);
    }

    private Reply denominations(Call c) {
        backend.caller(c);
        Operator o = byBindId(c.vars.get("bindId"));
        if (o == null) throw refuse(404, "message", "Unknown network " + c.vars.get("bindId"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < o.denominations.length; i++) {
            list.put(json("Id", o.bindId * 100 + i, "Denomination", o.denominations[i], "NetworkBindId", o.bindId));
        }
        return DealerBackend.ok(list);
    }

    private Reply recentRecharges(Call c) {
        Agent a = backend.caller(c);
        Operator o = byBindId(c.vars.get("bindId"));
        JSONArray list = new JSONArray();
        for (Sale s : sales(a)) {
            if (o != null && s.kind.equals("airtime") && s.network.equals(o.name) && list.length() < 5) {
                list.put(json("TransactionDate", s.date, "TransactionStatus", s.status, "Recipient", s.recipient,
                        "Amount", money(s.amount), "Cost", money(s.cost), "LinkedTo", s.network, "TransactionRefNum", s.ref));
            }
        }
        return DealerBackend.ok(list);
    }

    /** Refusals answer {"ResponseCode","ResponseDetail"} with status 400, as the purchase repository reads them. */
    private Reply sellAirtime(Call c) {
        Agent a = backend.caller(c);
        Operator o = byBindId(c.param("network"));
        if (o == null) throw refuse(400, "ResponseDetail", "Unknown network " + c.param("network"));
        String recipient = DealerBackend.local(c.param("recipient"));
        if (recipient == null) throw refuse(400, "ResponseDetail", "Invalid recipient number " + c.param("recipient"));
        if (!o.equals(byNumber(recipient))) {
            throw refuse(400, "ResponseDetail", recipient + " is not a " + shortName(o) + " number");
        }
        int amount = number(c.param("amount"));
        if (amount < 2 || amount > 1000) throw refuse(400, "ResponseDetail", "Enter an amount from R2 to R1000");
        double cost = round(amount * (1 - o.discount / 100.0));
        charge(a, cost, "ResponseDetail");
        sale(a, "airtime", "AT", recipient, o.name, "Airtime R" + amount, amount, cost);
        return DealerBackend.ok(json("ResponseCode", "200", "ResponseDetail",
                "Airtime R" + amount + " sent to " + recipient, "balance", money(a.balance)));
    }

    private Reply bundles(Call c) {
        backend.caller(c);
        Operator o = null;
        for (Operator op : operators) if (op.shortName.equalsIgnoreCase(c.vars.get("shortName"))) o = op;
        if (o == null) throw refuse(404, "message", "No data bundles for " + c.vars.get("shortName"));
        JSONArray products = new JSONArray();
        for (int i = 0; i < o.bundles.length; i++) {
            Object[] b = o.bundles[i];
            double cost = (Double) b[2];
            products.put(json("Id", o.id * 100 + i, "ProductId", o.id * 10, "DisplayName", b[0], "Value", String.valueOf(b[1]),
                    "Currency", "ZAR", "Cost", cost, "Markup", (int) Math.round((Integer) b[1] - cost),
                    "MarkupPercent", o.discount));
        }
        return DealerBackend.ok(new JSONArray().put(json("ProductId", o.id * 10, "ProductType", "Data", "ProductValueType", "Fixed",
                "ProductMin", 0, "ProductMax", 0, "ProductRechargeType", "PINLESS", "OperatorId", o.id, "OperatorName", o.name,
                "ProductList", products)));
    }

    /** Unknown products or numbers are refused with 400 {"errorMessage"}; a short balance with Success false. */
    private Reply sellBundle(Call c) {
        Agent a = backend.caller(c);
        Operator o = null;
        for (Operator op : operators) if (String.valueOf(op.id).equals(c.param("operatorId"))) o = op;
        if (o == null) throw refuse(400, "errorMessage", "Unknown network " + c.param("operatorId"));
        int index = number(c.param("productListId")) - o.id * 100;
        if (index < 0 || index >= o.bundles.length) throw refuse(400, "errorMessage", "Unknown data bundle " + c.param("productListId"));
        Object[] bundle = o.bundles[index];
        String recipient = DealerBackend.local(c.param("recipient"));
        if (recipient == null || !o.equals(byNumber(recipient))) {
            throw refuse(400, "errorMessage", "Invalid " + shortName(o) + " number " + c.param("recipient"));
        }
        double cost = (Double) bundle[2];
        if (a.balance < cost) {
            return DealerBackend.ok(json("Success", false, "ResponseCode", "2218", "Message", "Insufficient funds: your balance is R"
                    + money(a.balance), "balance", a.balance));
        }
        a.balance = round(a.balance - cost);
        sale(a, "data", "DB", recipient, o.name, (String) bundle[0], (Integer) bundle[1], cost);
        return DealerBackend.ok(json("Success", true, "ResponseCode", "200", "Message", bundle[0] + " sent to " + recipient,
                "balance", a.balance));
    }

    // ---- CellC unique deals

    private Reply deals(Call c) {
        backend.caller(c);
        String msisdn = DealerBackend.local(c.vars.get("msisdn"));
        Operator o = msisdn == null ? null : byNumber(msisdn);
        if (o == null) throw refuse(400, json("success", false, "message", "Invalid number " + c.vars.get("msisdn")));
        JSONArray offers = new JSONArray();
        if (o.shortName.equals("cellc")) {
            List<String> taken = dealsTaken.getOrDefault(msisdn, Collections.emptyList());
            for (Object[] d : DEALS) {
                if (taken.contains((String) d[0])) continue;
                offers.put(json("OfferName", d[0], "Offercode", "CC" + d[1], "PriceOfProduct", String.valueOf(d[1]),
                        "PriceOfProductUnit", "ZAR", "CostOfProduct", d[2], "DataQuota", d[3], "DataQuotaUnit", "GB",
                        "PackValidity", d[4], "PackValidityUnit", "Days", "OfferType", "Data", "ShortDescriptionLang1",
                        d[3] + "GB valid for " + d[4] + " days", "PromotionDesc", d[0] + " for " + msisdn));
            }
        }
        JSONObject body = json("success", offers.length() > 0, "operator", o.name, "operatorId", o.id, "airtimeDiscount", o.discount);
        if (offers.length() == 0) {
            throw refuse(404, DealerBackend.put(body, "message", "No offer found for " + msisdn));
        }
        return DealerBackend.ok(DealerBackend.put(DealerBackend.put(body, "message", offers.length() + " offers"), "offers", offers));
    }

    /** Refusals answer 400 {"errorMessages":[...]}, as the provision repository reads them. */
    private Reply provision(Call c) {
        Agent a = backend.caller(c);
        String msisdn = DealerBackend.local(c.param("msisdn"));
        Operator o = msisdn == null ? null : byNumber(msisdn);
        if (o == null || !o.shortName.equals("cellc")) {
            throw refuse(400, json("errorMessages", new JSONArray().put("Invalid Cell C number " + c.param("msisdn"))));
        }
        Object[] deal = null;
        for (Object[] d : DEALS) if (d[0].equals(c.param("offerName"))) deal = d;
        List<String> taken = dealsTaken.computeIfAbsent(msisdn, k -> new CopyOnWriteArrayList<>());
        if (deal == null || taken.contains((String) deal[0])) {
            throw refuse(400, json("errorMessages", new JSONArray().put("Offer " + c.param("offerName") + " is not available for " + msisdn)));
        }
        double cost = (Double) deal[2];
        if (a.balance < cost) {
            throw refuse(400, json("errorMessages", new JSONArray().put("Insufficient funds: your balance is R" + money(a.balance))));
        }
        a.balance = round(a.balance - cost);
        taken.add((String) deal[0]);
        sale(a, "data", "CC", msisdn, o.name, (String) deal[0], (Integer) deal[1], cost);
        return DealerBackend.ok(json("success", true, "message", deal[0] + " sent to " + msisdn));
    }

    // ---- histories (10 a page, newest first)

    private Reply history(Call c, String kind) {
        Agent a = backend.caller(c);
        List<Sale> list = new ArrayList<>();
        for (Sale s : sales(a)) if (s.kind.equals(kind)) list.add(s);
        int page = Math.max(1, c.param("page") == null ? 1 : number(c.param("page")));
        int last = Math.max(1, (list.size() + PAGE - 1) / PAGE);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) {
            Sale s = list.get(i);
            if (kind.equals("data")) {
                data.put(json("dataBundleName", s.product, "operatorName", s.network, "cost", s.cost, "created_at", s.date,
                        "amount", money(s.amount), "recipient", s.recipient, "status", s.status));
            } else {
                data.put(json("TransactionDate", s.date, "TransactionStatus", s.status, "Recipient", s.recipient,
                        "Amount", kind.equals("airtime") ? (Object) (int) s.amount : (Object) s.amount, "Cost", s.cost,
                        "LinkedTo", s.network, "TransactionRefNum", s.ref, "UserID", a.qagentId));
            }
        }
        String path = HISTORY_HOST + (kind.equals("data") ? "databundles/transactions"
                : kind.equals("airtime") ? "airtime/transaction/history" : "airtime/internationalairtime/transaction/history");
        return DealerBackend.ok(json("current_page", page, "data", data, "first_page_url", path + "?page=1",
                "from", data.length() == 0 ? null : (page - 1) * PAGE + 1, "last_page", last, "last_page_url", path + "?page=" + last,
                "next_page_url", page < last ? path + "?page=" + (page + 1) : null,
                "prev_page_url", page > 1 ? path + "?page=" + (page - 1) : null, "path", path, "per_page", PAGE,
                "to", data.length() == 0 ? null : (page - 1) * PAGE + data.length(), "total", list.size()));
    }

    // ---- international airtime

    private Reply countryList(Call c) {
        backend.caller(c);
        JSONArray data = new JSONArray();
        for (Object[] country : countries) data.put(country(country));
        return DealerBackend.ok(json("data", data, "deleted", new JSONArray()));
    }

    private Reply topSellers(Call c) {
        backend.caller(c);
        JSONArray list = new JSONArray();
        for (Object[] country : countries) list.put(json("country", country(country), "networks", networks(country)));
        return DealerBackend.ok(list);
    }

    private Reply networks(Call c) {
        backend.caller(c);
        for (Object[] country : countries) {
            if (country[1].equals(c.vars.get("code")) || country[2].equals(c.vars.get("code"))) {
                return DealerBackend.ok(networks(country));
            }
        }
        throw DealerBackend.fail(404, 404, "No airtime networks for country " + c.vars.get("code"));
    }

    /** v6: the product is found by country name, network name and face value; refusals answer ResponseCode/ResponseDetail. */
    private Reply sellInternational(Call c) {
        Agent a = backend.device(c);
        if (a == null) return DealerBackend.ok(DealerBackend.v6("5264", "Msisdn not found"));
        Object[] country = null;
        for (Object[] k : countries) if (k[0].equals(c.param("countryName"))) country = k;
        if (country == null) return DealerBackend.ok(DealerBackend.v6("7301", "Country not supported: " + c.param("countryName")));
        Object[] network = null;
        for (Object[] n : (Object[][]) country[3]) if (n[0].equals(c.param("providerName"))) network = n;
        if (network == null) return DealerBackend.ok(DealerBackend.v6("7302", "Unknown network " + c.param("providerName")));
        Object[] product = null;
        for (Object[] p : (Object[][]) network[2]) if (p[0].equals(c.param("productCode"))) product = p;
        if (product == null) return DealerBackend.ok(DealerBackend.v6("7303", "Unknown product " + c.param("productCode")));
        String recipient = String.valueOf(c.param("recipient")).replaceAll("\\D", "");
        if (!recipient.startsWith((String) country[2]) || recipient.length() < ((String) country[2]).length() + 7) {
            return DealerBackend.ok(DealerBackend.v6("7304", "Invalid " + country[0] + " number " + c.param("recipient")));
        }
        double price = (Double) product[1];
        if (a.balance < price) return DealerBackend.ok(DealerBackend.v6("2218", "Insufficient funds"));
        a.balance = round(a.balance - price);
        sale(a, "international", "IA", "+" + recipient, (String) network[0], network[1] + " " + product[0],
                price, price);
        return DealerBackend.ok(DealerBackend.put(DealerBackend.v6("200", network[1] + " " + product[0] + " sent to +" + recipient),
                "balance", money(a.balance)));
    }

    private static JSONObject country(Object[] country) {
        return json("country_name", country[0], "country_code", country[1], "date_updated", UPDATED);
    }

    private static JSONArray networks(Object[] country) {
        JSONArray list = new JSONArray();
        int id = 1;
        for (Object[] n : (Object[][]) country[3]) {
            JSONArray products = new JSONArray();
            for (Object[] p : (Object[][]) n[2]) {
                products.put(json("product", p[0], "price", money((Double) p[1]), "selling_price", money((Double) p[1]),
                        "currency", n[1], "originating_currency", "ZAR", "international_price", p[0]));
            }
            list.put(json("operator_id", country[1] + "-" + id++, "operator_name", n[0], "display_name", n[0],
                    "products", products, "date_updated", UPDATED));
        }
        return list;
    }

    // ---- helpers

    Operator byBindId(String bindId) {
        for (Operator o : operators) if (String.valueOf(o.bindId).equals(bindId)) return o;
        return null;
    }

    /** The network of a local MSISDN (0XXXXXXXXX) by its prefix, or null. */
    Operator byNumber(String msisdn) {
        for (Operator o : operators) for (String p : o.prefixes) if (msisdn.startsWith(p)) return o;
        return null;
    }

    public List<Sale> sales(Agent a) {
        return sales.computeIfAbsent(a.msisdn, k -> new CopyOnWriteArrayList<>());
    }

    private void charge(Agent a, double cost, String key) {
        if (a.balance < cost) throw refuse(400, key, "Insufficient funds: your balance is R" + money(a.balance));
        a.balance = round(a.balance - cost);
    }

    private void sale(Agent a, String kind, String prefix, String recipient, String network, String product, double amount,
                      double cost) {
        String ref = prefix + backend.ids.incrementAndGet();
        sales(a).add(0, new Sale(kind, ref, DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                recipient, network, product, amount, cost));
    }

    private static String shortName(Operator o) {
        return o.name.replace("South Africa", "").trim();
    }

    private static int number(String s) {
        try {
            return (int) Math.floor(Double.parseDouble(String.valueOf(s).trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    private static Failure refuse(int status, String key, String message) {
        return refuse(status, key.equals("ResponseDetail") ? json("ResponseCode", String.valueOf(status), key, message)
                : json(key, message));
    }

    private static Failure refuse(int status, JSONObject body) {
        return new Failure(new Reply(status, body));
    }
}
