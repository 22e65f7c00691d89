// Stand-in for the dealer backend's device and SIM sales (api.mobileapp.example/api/v1: QWifi data vouchers for the
// WiFi devices linked to an agent; eSIM stock and sales). State: each agent's linked WiFi devices (serial, model,
// MSISDN, subscription, active), the vouchers on sale and each agent's voucher sales; the eSIM stock (serial, IMSI,
// price, QR code) with the customer each is RICA'd to, who bought it and when; the new SIMs a number can be ported into,
// the port-in sessions (SIM, number, donor network, the OTP sent to the number) and the numbers each agent has ported in; the QConnect bundles and the
// customers' SIMs linked to each agent (alias, link status, last bundle) with the bundles bought for them, and the
// queries agents raise (with a SIM photo) about numbers that cannot be linked; the customers that agents RICA-register
// SIMs to (the v6 verifysimserial and ricasub, on the campaign's SIM stock); the RICA sub-agents that agents create
// (createagent, v6 verifymsisdn) and the ID and address photos uploaded for them (uploadimage.php). A sale comes off the agent's balance and shows in its
// history; an inactive device, an unknown device or product, a short balance, a bad RSA ID number and no eSIM stock are refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.json;
import static backend.DealerBackend.ok;
import static backend.CampaignBackend.refuse;

public final class SimBackend {
    public static final class WifiDevice {
        public final int id, subscriptionId;
        public final String agent, serial, model, msisdn, simSerial;
        public boolean active = true;

        public WifiDevice(int id, String agent, String serial, String model, String msisdn, String simSerial, int subscriptionId) {
            this.id = id;
            this.agent = agent;
            this.serial = serial;
            this.model = model;
            this.msisdn = msisdn;
            this.simSerial = simSerial;
            this.subscriptionId = subscriptionId;
        }
    }

    /** A voucher sold: id, agent MSISDN, device, product description, cost, date. */
    public static final class WifiSale {
        public final int id;
        public final String agent, product, date;
        public final WifiDevice device;
        public final double cost;

        public WifiSale(int id, String agent, WifiDevice device, String product, double cost, String date) {
            this.id = id;
            this.agent = agent;
            this.device = device;
            this.product = product;
            this.cost = cost;
            this.date = date;
        }
    }

    /** WiFi vouchers: id, description, full amount, cost to the agent (after discount). */
    private static final Object[][] VOUCHERS = {{301, "WiFi 5GB 30 days", 75.0, 71.25}, {302, "WiFi 20GB 30 days", 199.0, 189.05}};

    public static final class ESim {
        public final int id;
        public final String serial, imsi;
        public final double price;
        /** Set when the eSIM is RICA'd to a customer and sold. */
        public String agent, customerMsisdn, soldAt, ref;
        /** The RICA's ID and proof-of-address photos and the cost it names, as uploaded. */
        public byte[] idPhoto, addressPhoto;
        public String ricaCost;

        public ESim(int id, String serial, String imsi, double price) {
            this.id = id;
            this.serial = serial;
            this.imsi = imsi;
            this.price = price;
        }

        /** The QR code's picture, served here (the app's image loader fetches it as given). */
        public String qrCodeUrl() {
            return System.getProperty(StandInServer.PROPERTY) + "esim.example/qr/" + serial + ".png";
        }
    }

    /** A number ported in to Telkom by an agent. */
    public static final class PortIn {
        public final int id;
        public final String agent, number, serial, fromOperator, customer, ref, date;
        public String status = "Pending";

        public PortIn(int id, String agent, String number, String serial, String fromOperator, String customer, String ref, String date) {
            this.id = id;
            this.agent = agent;
            this.number = number;
            this.serial = serial;
            this.fromOperator = fromOperator;
            this.customer = customer;
            this.ref = ref;
            this.date = date;
        }
    }

    /** A port-in under way: the agent, the new SIM, the number, the donor network, the OTP sent to the number. */
    public static final class PortInSession {
        public final String agent, serial, number, operator;
        public String otp;
        public boolean verified;

        PortInSession(String agent, String serial, String number, String operator) {
            this.agent = agent;
            this.serial = serial;
            this.number = number;
            this.operator = operator;
        }
    }

    /** The networks a number can be ported from: code, name. */
    private static final String[][] DONORS = {{"VOD", "Vodacom"}, {"MTN", "MTN"}, {"CELLC", "Cell C"}};
    /** Countries of origin of a passport holder: id, name, ISO code. */
    private static final Object[][] ORIGINS = {{1, "Zimbabwe", "ZW"}, {2, "Mozambique", "MZ"}, {3, "Lesotho", "LS"}};

    /** A customer's SIM linked to an agent in QConnect. */
    public static final class LinkedSim {
        public final String agent, msisdn, serial, linkedDate;
        public String alias, lastProduct, lastPurchaseDate;
        /** 0 once the network has approved the link (as the app reads isLinked). */
        public int isLinked;
        /** The id of the last bundle bought for it, or 0. */
        public int lastBundle;

        public LinkedSim(String agent, String msisdn, String serial, String linkedDate) {
            this.agent = agent;
            this.msisdn = msisdn;
            this.serial = serial;
            this.linkedDate = linkedDate;
        }
    }

    /** QConnect bundles: id, name, short description, type, value, cost to the agent, popular. */
    private static final Object[][] BUNDLES = {{601, "QConnect 1GB", "1GB data, 30 days", "bundle", 99.0, 94.05, true},
            {602, "QConnect 5GB", "5GB data, 30 days", "bundle", 249.0, 236.55, true},
            {603, "QConnect Talk 100", "100 minutes and 500MB", "voiceAndBundle", 149.0, 141.55, false}};

    /** A QConnect bundle bought for a linked SIM. */
    public static final class BundleSale {
        public final int id, bundle;
        public final String agent, msisdn, date;
        public final double cost;

        public BundleSale(int id, String agent, String msisdn, int bundle, double cost, String date) {
            this.id = id;
            this.agent = agent;
            this.msisdn = msisdn;
            this.bundle = bundle;
            this.cost = cost;
            this.date = date;
        }
    }

    private final DealerBackend backend;
    public final List<BundleSale> bundleSales = new CopyOnWriteArrayList<>();
    /** QConnect queries: agent MSISDN, query type name, comment, size of the SIM photo (bytes). */
    public final List<String[]> queries = new CopyOnWriteArrayList<>();
    private static final String[] QUERY_TYPES = {"SIM not recognised", "Number recently ported", "Other"};
    public final List<LinkedSim> linkedSims = new CopyOnWriteArrayList<>();
    public final List<PortIn> portIns = new CopyOnWriteArrayList<>();
    /** New Telkom SIMs (serials) in the agents' hands that a number can be ported into; a SIM takes one port-in. */
    public final Set<String> portInSims = ConcurrentHashMap.newKeySet();
    public final Map<String, PortInSession> portInSessions = new ConcurrentHashMap<>();
    public final List<ESim> eSims = new CopyOnWriteArrayList<>();
    public final List<WifiDevice> wifiDevices = new CopyOnWriteArrayList<>();
    public final List<WifiSale> wifiSales = new CopyOnWriteArrayList<>();
    /** RICA registrations: agent MSISDN, SIM serial, first name, surname, ID number, suburb, postal code. */
    public final List<String[]> ricas = new CopyOnWriteArrayList<>();
    /** Sub-agents by MSISDN: the agent that created each. */
    public final Map<String, String> subAgents = new ConcurrentHashMap<>();
    /** The access tokens that createagent gives for a sub-agent's photos, to the sub-agent's MSISDN. */
    private final Map<String, String> photoTokens = new ConcurrentHashMap<>();

    SimBackend(DealerBackend backend) {
        this.backend = backend;
        wifiDevices.add(new WifiDevice(1, "0830000001", "RTR-55001", "Huawei B311", "0810005501", "89270000000000005501", 71));
        WifiDevice off = new WifiDevice(2, "0830000001", "RTR-55002", "ZTE MF971", "0810005502", "89270000000000005502", 72);
        off.active = false;
        wifiDevices.add(off);
        backend.server.route("GET", "*/api/v1/QWifi/getLinkedDevice", this::wifiDevices)
                .route("GET", "*/api/v1/QWifi/getProducts/{subscription}", this::wifiProducts)
                .route("POST", "*/api/v1/QWifi/purchaseProduct", this::wifiPurchase)
                .route("GET", "*/api/v1/QWifi/transaction/history", this::wifiHistory)
                .route("GET", "*/api/v1/telkom/port-in", this::portInHistory)
                .route("GET", "*/api/v1/telkom/port-in/operators", this::portInOperators)
                .route("POST", "*/api/v1/telkom/port-in/validate-sim", this::portInValidateSim)
                .route("POST", "*/api/v1/telkom/port-in/validate-otp", this::portInValidateOtp)
                .route("POST", "*/api/v1/telkom/port-in/resend-otp", this::portInResendOtp)
                .route("GET", "*/api/v1/telkom/port-in/country", this::portInCountries)
                .route("POST", "*/api/v1/telkom/port-in/request", this::portInRequest)
                .route("GET", "*/api/v1/QConnect/products", this::qConnectProducts)
                .route("GET", "*/api/v1/QConnect/link/devices", this::qConnectLinked)
                .route("POST", "*/api/v1/QConnect/alias/update", this::qConnectAlias)
                .route("GET", "*/api/v1/QConnect/link/devices/{msisdn}/details", this::qConnectDetails)
                .route("POST", "*/api/v1/QConnect/purchase", this::qConnectPurchase)
                .route("POST", "*/api/v1/QConnect/unlink/device", this::qConnectUnlink)
                .route("GET", "*/api/v1/QConnect/transactions", this::qConnectTransactions)
                .route("GET", "*/api/v1/QConnect/link/message", this::qConnectStats)
                .route("POST", "*/api/v1/QConnect/link", this::qConnectLink)
                .route("GET", "*/api/v1/QConnect/query/types", this::queryTypes)
                .route("POST", "*/api/v1/QConnect/save-query", this::saveQuery)
                .route("GET", "*/api/v1/eSim/getAvailableStock", this::eSimStock)
                .route("GET", "*/qr/{file}", c -> Reply.picture(c.vars.get("file"), 300, 300))
                .route("GET", "*/api/v1/eSim/transaction/history", this::eSimHistory)
                .route("POST", "*/api/v1/eSim/rica/eSim", this::eSimRica)
                .route("POST", "*/api/v1/eSim/purchase", this::eSimPurchase)
                .route("POST", "*/MobileWebservice/v6/verifysimserial", this::verifySimSerial)
                .route("POST", "*/AppWebservice/v6/ricasub", this::ricaSub)
                .route("POST", "*/MobileWebservice/v6/verifymsisdn", this::verifyMsisdn)
                .route("POST", "*/api/v1/createagent", this::createAgent)
                .route("POST", "*/AppWebservice/upload/uploadimage.php", this::uploadImage);
        portInSims.addAll(List.of("89270000000000009001", "89270000000000009002"));
        for (int i = 1; i <= 3; i++) eSims.add(new ESim(400 + i, "8927100000000000040" + i, "65510000000040" + i, 50));
    }

    // ---- QWifi

    private Reply wifiDevices(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (WifiDevice d : wifiDevices) {
            if (!d.agent.equals(a.msisdn)) continue;
            list.put(json("id", d.id, "deviceSerial", d.serial, "deviceModel", d.model, "salesRepId", a.qagentId, "msisdn", d.msisdn,
                    "simSerial", d.simSerial, "status", d.active, "deviceSubscription", json("deviceSubscriptionId", d.subscriptionId,
                            "isActive", d.active, "isCancelled", !d.active, "activatedDate", "2026-01-02", "subscriptionDate", "2026-01-02",
                            "month", "01", "year", "2026")));
        }
        return ok(list);
    }

    private WifiDevice device(Agent a, String subscription) {
        for (WifiDevice d : wifiDevices) if (d.agent.equals(a.msisdn) && String.valueOf(d.subscriptionId).equals(subscription)) return d;
        throw refuse(404, "No linked device has subscription " + subscription);
    }

    private Reply wifiProducts(Call c) {
        WifiDevice d = device(backend.caller(c), c.vars.get("subscription"));
        if (!d.active) throw refuse(400, "This device is inactive.");
        JSONArray products = new JSONArray();
        for (Object[] v : VOUCHERS) {
            double full = (Double) v[2], cost = (Double) v[3];
            products.put(json("Id", v[0], "NetworkCode", "VOD", "OperatorId", 1, "ProductCode", v[0], "ProductItemCode", v[0],
                    "WalletProductId", v[0], "ProductType", "WIFI", "ProductDescription", v[1], "ProductFullAmount", full,
                    "ProductCost", cost, "ProductDiscount", full - cost, "Display", true));
        }
        return ok(json("success", true, "products", products));
    }

    private Reply wifiPurchase(Call c) {
        Agent a = backend.caller(c);
        WifiDevice d = device(a, c.param("deviceSubscriptionId"));
        if (!d.active) throw refuse(400, "This device is inactive.");
        Object[] voucher = null;
        for (Object[] v : VOUCHERS) if (String.valueOf(v[0]).equals(c.param("productId"))) voucher = v;
        if (voucher == null) throw refuse(404, "Unknown product " + c.param("productId"));
        double cost = (Double) voucher[3];
        if (a.balance < cost) throw refuse(400, "Insufficient funds");
        a.balance -= cost;
        wifiSales.add(0, new WifiSale(backend.ids.incrementAndGet(), a.msisdn, d, (String) voucher[1], cost,
                DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        return ok(json("success", true, "message", voucher[1] + " loaded on device " + d.serial));
    }

    private Reply wifiHistory(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (WifiSale s : wifiSales) {
            if (!s.agent.equals(a.msisdn)) continue;
            list.put(json("Id", s.id, "CreatedDate", s.date, "UpdatedDate", s.date, "DeviceModel", s.device.model,
                    "DeviceSerial", s.device.serial, "Msisdn", s.device.msisdn, "SimSerial", s.device.simSerial, "Network", "Vodacom",
                    "ProductDescription", s.product, "ProductCost", s.cost, "DeviceCost", 0, "Status", "Success",
                    "SalesRepId", a.qagentId, "WalletRef", "QW" + s.id, "WalletQId", s.id, "ProductSource", "QWifi"));
        }
        return ok(json("current_page", 1, "data", list, "next_page_url", null));
    }

    // ---- eSIM

    /** Not yet RICA'd to a customer nor sold. */
    private static boolean free(ESim e) {
        return e.agent == null && e.customerMsisdn == null;
    }

    private Reply eSimStock(Call c) {
        backend.caller(c);
        int available = 0;
        for (ESim e : eSims) if (free(e)) available++;
        // the stock check reads its error under errorMessage
        if (available == 0) throw new StandInServer.Failure(new Reply(404, json("errorMessage", "No eSIM stock available", "success", false)));
        return ok(json("Network", "MegaTel", "StockAvailable", available, "UnitPrice", String.valueOf((int) eSims.get(0).price)));
    }

    private Reply eSimHistory(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (ESim e : eSims) {
            if (!a.msisdn.equals(e.agent)) continue;
            list.put(json("Id", e.id, "SerialNo", e.serial, "Imsi", e.imsi, "Network", "MegaTel", "UnitPrice", String.valueOf((int) e.price),
                    "IsSold", 1, "IsCommitted", 1, "OnHand", 0, "QAgentId", a.qagentId, "QRCodeUrl", e.qrCodeUrl(),
                    "WalletTransactionRef", e.ref, "Sold_at", e.soldAt, "Created_at", e.soldAt, "Updated_at", e.soldAt, "Committed_at", e.soldAt));
        }
        return ok(json("current_page", 1, "data", list, "from", 1, "to", list.length(), "total", list.length(), "per_page", 15,
                "last_page", 1, "next_page_url", null, "prev_page_url", null));
    }

    /** An RSA ID number: 13 digits with a Luhn check digit. */
    private static boolean rsaId(String id) {
        if (id == null || !id.matches("\\d{13}")) return false;
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int d = id.charAt(12 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** RICAs the customer and holds the first free eSIM for them. */
    private Reply eSimRica(Call c) {
        backend.caller(c);
        String msisdn = DealerBackend.local(c.param("msisdn"));
        if (msisdn == null) throw refuse(400, "Invalid cellphone number");
        if ("N".equals(c.param("idType")) ? !rsaId(c.param("idNumber")) : DealerBackend.blank(c.param("idNumber"))) {
            throw refuse(400, "Invalid ID number");
        }
        for (ESim e : eSims) {
            if (!free(e)) continue;
            e.customerMsisdn = msisdn;
            e.idPhoto = c.file("idPhoto");
            e.addressPhoto = c.file("addressPhoto");
            e.ricaCost = c.param("cost");
            return ok(json("success", true, "eSimId", e.id, "sendSmsTo", msisdn));
        }
        throw refuse(404, "No eSIM stock available");
    }

    private Reply eSimPurchase(Call c) {
        Agent a = backend.caller(c);
        ESim sim = null;
        for (ESim e : eSims) if (String.valueOf(e.id).equals(c.param("eSimId")) && e.agent == null) sim = e;
        if (sim == null || sim.customerMsisdn == null || !sim.customerMsisdn.equals(DealerBackend.local(c.param("msisdn")))) {
            throw refuse(404, "This eSIM is not RICA'd to " + c.param("msisdn"));
        }
        if (a.balance < sim.price) throw refuse(400, "Insufficient funds");
        a.balance -= sim.price;
        sim.agent = a.msisdn;
        sim.ref = "ES" + backend.ids.incrementAndGet();
        sim.soldAt = DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        return ok(json("success", true, "message", "eSIM sold to " + sim.customerMsisdn, "imsi", sim.imsi, "serialNumber", sim.serial,
                "qrCodeUrl", sim.qrCodeUrl()));
    }

    // ---- port-in

    private Reply portInHistory(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (PortIn p : portIns) {
            if (!p.agent.equals(a.msisdn)) continue;
            list.put(json("Id", p.id, "CreatedDate", p.date, "UpdatedDate", p.date, "Customer", p.customer, "OrderId", "ORD" + p.id,
                    "PortInFromOperator", p.fromOperator, "PortInToOperator", "Telkom", "PortInRef", p.ref, "PortInSerial", p.serial,
                    "PortInStatus", p.status, "PortInNumber", p.number, "QAgentId", a.qagentId, "SessionId", "S" + p.id));
        }
        return ok(json("current_page", 1, "data", list, "from", 1, "to", list.length(), "total", list.length(), "per_page", 10,
                "last_page", 1, "next_page_url", null, "prev_page_url", null));
    }

    private Reply portInOperators(Call c) {
        backend.caller(c);
        JSONArray list = new JSONArray();
        for (String[] d : DONORS) list.put(json("OpCode", d[0], "OpName", d[1], "OpLogo", "https://static.example/networks/" + d[0].toLowerCase() + ".png"));
        return ok(json("data", list));
    }

    /** A SIM in stock, not yet ported into, and a donor network open a session; an OTP goes to the number. */
    private Reply portInValidateSim(Call c) {
        Agent a = backend.caller(c);
        String serial = c.param("SimSerial");
        if (serial == null || !portInSims.contains(serial.trim())) throw refuse(404, "SIM serial " + serial + " is not a valid Telkom SIM");
        for (PortIn p : portIns) if (p.serial.equals(serial.trim())) throw refuse(400, "SIM serial " + serial + " has already been used for a port-in");
        String operator = null;
        for (String[] d : DONORS) if (d[0].equals(c.param("OperatorCode"))) operator = d[1];
        if (operator == null) throw refuse(400, "Unknown network " + c.param("OperatorCode"));
        PortInSession s = new PortInSession(a.msisdn, serial.trim(), c.param("MSISDN"), operator);
        s.otp = otp();
        String id = "PIS" + backend.ids.incrementAndGet();
        portInSessions.put(id, s);
        return ok(json("data", json("Success", true, "SessionId", id)));
    }

    private static String otp() {
        return String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }

    /** The OTP last sent to this number (as the customer reads it in the SMS), or null. */
    public String otpSentTo(String number) {
        String otp = null;
        for (PortInSession s : portInSessions.values()) if (s.number.equals(number)) otp = s.otp;
        return otp;
    }

    private PortInSession session(Agent a, String id) {
        PortInSession s = id == null ? null : portInSessions.get(id);
        if (s == null || !s.agent.equals(a.msisdn)) throw refuse(404, "Port-in session " + id + " not found");
        return s;
    }

    private Reply portInValidateOtp(Call c) {
        PortInSession s = session(backend.caller(c), c.param("SessionId"));
        s.verified = s.otp.equals(c.param("OTP"));
        return ok(json("data", json("Success", s.verified, "SessionId", c.param("SessionId"))));
    }

    private Reply portInResendOtp(Call c) {
        PortInSession s = session(backend.caller(c), c.param("SessionId"));
        s.otp = otp();
        return ok(json("data", json("Success", true, "SessionId", c.param("SessionId"))));
    }

    private Reply portInCountries(Call c) {
        backend.caller(c);
        JSONArray list = new JSONArray();
        for (Object[] o : ORIGINS) list.put(json("Id", o[0], "Name", o[1], "IsoCode", o[2]));
        return ok(json("success", true, "data", list));
    }

    /** A session whose OTP the customer confirmed becomes a pending port-in in the agent's history. */
    private Reply portInRequest(Call c) {
        PortInSession s = session(backend.caller(c), c.param("SessionId"));
        if (!s.verified) throw refuse(400, "The customer's OTP has not been verified");
        int id = backend.ids.incrementAndGet();
        PortIn p = new PortIn(id, s.agent, s.number, s.serial, s.operator, c.param("Name") + " " + c.param("Surname"), "PI" + id,
                DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        portIns.add(0, p);
        portInSessions.remove(c.param("SessionId"));
        return ok(json("data", json("Success", true, "PortInRef", p.ref, "OrderId", "ORD" + id, "RequestStatus", p.status,
                "SessionId", c.param("SessionId"), "Message", "Port-in request submitted")));
    }

    // ---- QConnect

    private static JSONObject bundle(Object[] b) {
        double value = (Double) b[4], cost = (Double) b[5];
        return json("id", b[0], "isActive", 1, "popularityCount", (Boolean) b[6] ? 10 : 1, "productCost", cost,
                "productDiscount", value - cost, "productListCode", "QC" + b[0], "productName", b[1], "productShortDescription", b[2],
                "productTypeDescription", b[3], "productTypeId", String.valueOf(b[3]).equals("bundle") ? "1" : "2",
                "productValue", value, "provider", "Telkom", "source", "QConnect");
    }

    private Reply qConnectProducts(Call c) {
        backend.caller(c);
        JSONArray popular = new JSONArray(), data = new JSONArray(), voice = new JSONArray();
        for (Object[] b : BUNDLES) {
            if ((Boolean) b[6]) popular.put(bundle(b));
            (String.valueOf(b[3]).equals("bundle") ? data : voice).put(bundle(b));
        }
        return ok(json("statusCode", 200, "data", json("popularProducts", popular,
                "standardProducts", json("bundle", data, "voiceAndBundle", voice))));
    }

    private Reply qConnectLinked(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (LinkedSim l : linkedSims) {
            if (!l.agent.equals(a.msisdn)) continue;
            list.put(json("msisdn", l.msisdn, "serialNumber", l.serial, "alias", l.alias, "isLinked", l.isLinked, "linkedDate", l.linkedDate,
                    "networkCode", "TLK", "qagentDiscount", 5.0, "lastPurchasedProduct", l.lastProduct, "lastProductPurchaseDate", l.lastPurchaseDate));
        }
        if (list.length() == 0) throw refuse(404, "No linked numbers yet");
        return ok(json("statusCode", 200, "data", json("success", true, "linkedSims", list, "bannerUrl", "https://banners.example/qconnect.png")));
    }

    LinkedSim linked(Agent a, String msisdn) {
        for (LinkedSim l : linkedSims) if (l.agent.equals(a.msisdn) && l.msisdn.equals(DealerBackend.local(msisdn))) return l;
        throw refuse(404, "The number " + msisdn + " is not linked to you");
    }

    private Reply qConnectAlias(Call c) {
        LinkedSim l = linked(backend.caller(c), c.param("msisdn"));
        if (DealerBackend.blank(c.param("alias"))) throw refuse(400, "Enter a valid name");
        l.alias = c.param("alias").trim();
        return ok(json("success", true, "message", "Alias " + l.alias + " saved for " + l.msisdn));
    }

    private static Object[] bundle(int id) {
        for (Object[] b : BUNDLES) if ((Integer) b[0] == id) return b;
        return null;
    }

    private Reply qConnectDetails(Call c) {
        LinkedSim l = linked(backend.caller(c), c.vars.get("msisdn"));
        Object[] last = bundle(l.lastBundle);
        return ok(json("success", true, "linkedMsidnDetail", json("alias", l.alias, "isLinked", l.isLinked, "linkedDate", l.linkedDate,
                "msisdn", l.msisdn, "networkCode", "TLK", "serialNumber", l.serial, "lastPurchaseProductItemId", last == null ? null : l.lastBundle,
                "lastProductPurchaseDate", l.lastPurchaseDate), "product", last == null ? null : DealerBackend.put(bundle(last), "msisdn", l.msisdn)));
    }

    private Reply qConnectPurchase(Call c) {
        Agent a = backend.caller(c);
        LinkedSim l = linked(a, c.param("linkedMsisdn"));
        Object[] b = null;
        for (Object[] x : BUNDLES) if (("QC" + x[0]).equals(c.param("productListCode"))) b = x;
        if (b == null) throw refuse(404, "Unknown bundle " + c.param("productListCode"));
        double cost = (Double) b[5];
        if (a.balance < cost) throw refuse(400, "Insufficient funds");
        a.balance -= cost;
        String date = DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
        bundleSales.add(0, new BundleSale(backend.ids.incrementAndGet(), a.msisdn, l.msisdn, (Integer) b[0], cost, date));
        l.lastBundle = (Integer) b[0];
        l.lastProduct = (String) b[1];
        l.lastPurchaseDate = date;
        return ok(json("success", true, "message", b[1] + " loaded on " + l.msisdn));
    }

    private Reply qConnectUnlink(Call c) {
        LinkedSim l = linked(backend.caller(c), c.param("linkedMsisdn"));
        linkedSims.remove(l);
        return ok(json("success", true, "message", l.msisdn + " is no longer linked to you"));
    }

    private Reply qConnectTransactions(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (BundleSale s : bundleSales) {
            if (!s.agent.equals(a.msisdn)) continue;
            Object[] b = bundle(s.bundle);
            list.put(json("products", bundle(b), "transactions", json("id", s.id, "msisdn", s.msisdn, "createdDate", s.date,
                    "updatedDate", s.date, "totalCost", s.cost, "discountedCost", s.cost, "productDiscount", (Double) b[4] - s.cost,
                    "qagentDiscount", 5.0, "qprismProductId", s.bundle, "status", "Successful", "walletRef", "QC" + s.id)));
        }
        return ok(json("current_page", 1, "data", list, "next_page_url", null));
    }

    private Reply qConnectStats(Call c) {
        Agent a = backend.caller(c);
        int count = 0;
        for (LinkedSim l : linkedSims) if (l.agent.equals(a.msisdn)) count++;
        return ok(json("heading", "You have linked " + count + " number" + (count == 1 ? "" : "s"),
                "message", "Link your customers' HelloMobile numbers to earn on every bundle they buy"));
    }

    /** Only HelloMobile numbers (072) can be linked, each to one agent. */
    private Reply qConnectLink(Call c) {
        Agent a = backend.caller(c);
        String msisdn = DealerBackend.local(c.param("msisdn"));
        if (msisdn == null || !msisdn.startsWith("072")) {
            return ok(json("statusCode", 200, "data", json("success", false, "message", "This is not a HelloMobile number")));
        }
        for (LinkedSim l : linkedSims) {
            if (l.msisdn.equals(msisdn)) return ok(json("statusCode", 200, "data", json("success", false, "message", "This number is already linked")));
        }
        LinkedSim l = new LinkedSim(a.msisdn, msisdn, null, DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd"));
        l.isLinked = 1;
        linkedSims.add(l);
        return ok(json("statusCode", 200, "data", json("success", true, "message", msisdn + " is linked, pending approval",
                "qAgentLinkedId", backend.ids.incrementAndGet())));
    }

    private Reply queryTypes(Call c) {
        backend.caller(c);
        JSONArray types = new JSONArray();
        for (int i = 0; i < QUERY_TYPES.length; i++) types.put(json("id", i + 1, "name", QUERY_TYPES[i]));
        return ok(json("success", true, "queryType", types));
    }

    private Reply saveQuery(Call c) {
        Agent a = backend.caller(c);
        int type;
        try {
            type = Integer.parseInt(String.valueOf(c.param("QueryTypeId")));
        } catch (NumberFormatException e) {
            throw refuse(400, "Please select a query type");
        }
        if (type < 1 || type > QUERY_TYPES.length) throw refuse(400, "Please select a query type");
        byte[] photo = c.file("FormFile");
        if (photo == null || photo.length == 0) throw refuse(400, "Please attach a photo of the SIM");
        if (DealerBackend.blank(c.param("Comment"))) throw refuse(400, "Please write a comment");
        queries.add(new String[]{a.msisdn, QUERY_TYPES[type - 1], c.param("Comment"), String.valueOf(photo.length)});
        return ok(json("success", true, "message", "Your query has been logged, we will get back to you"));
    }

    // ---- RICA (v6)

    /** The agent whose v6 AccessToken and qagentid the body carries. */
    private Agent v6Agent(Call c) {
        Agent a = backend.agentByAccessToken(c.param("AccessToken"));
        if (a == null || !a.qagentId.equals(c.param("qagentid"))) throw new StandInServer.Failure(ok(DealerBackend.v6("5247", "Access token invalid")));
        return a;
    }

    /** The SIMs in stock are Telkom Mobile's. */
    private String simNetwork() {
        for (AirtimeBackend.Operator o : backend.airtime.operators) if (o.shortName.equals("telkom")) return String.valueOf(o.bindId);
        return null;
    }

    /** TRUE and the SIM's network for a SIM not yet RICA'd; an unknown serial (6700) or a RICA'd SIM (1820) is refused. */
    private Reply verifySimSerial(Call c) {
        v6Agent(c);
        CampaignBackend.Sim s = backend.campaign.sims.get(String.valueOf(c.param("simserial")).trim());
        if (s == null) return ok(DealerBackend.v6("6700", "Simserial invalid"));
        if (s.ricad) return ok(DealerBackend.v6("1820", "Sim already Ricad"));
        return ok(DealerBackend.put(DealerBackend.v6("200", "TRUE"), "network", simNetwork()));
    }

    /** Registers the customer's ID and address to the SIM, once. */
    private Reply ricaSub(Call c) {
        Agent a = v6Agent(c);
        String[][] required = {{"simserial", "2906"}, {"network", "578"}, {"firstname", "8283"}, {"surname", "2676"},
                {"identification", "4695"}, {"idNumber", "9596"}, {"streetName", "1608"}, {"suburb", "2130"}, {"city", "4300"},
                {"postalCode", "3399"}, {"country", "5597"}};
        for (String[] r : required) if (DealerBackend.blank(c.param(r[0]))) return ok(DealerBackend.v6(r[1], "No " + r[0] + " attribute passed"));
        CampaignBackend.Sim s = backend.campaign.sims.get(c.param("simserial").trim());
        if (s == null) return ok(DealerBackend.v6("6700", "Simserial invalid"));
        if (!c.param("network").equals(simNetwork())) return ok(DealerBackend.v6("8928", "Network invalid"));
        if (s.ricad) return ok(DealerBackend.v6("1820", "Sim already Ricad"));
        s.ricad = true;
        s.ricaDate = DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss");
        ricas.add(new String[]{a.msisdn, s.serial, c.param("firstname"), c.param("surname"), c.param("idNumber"), c.param("suburb"), c.param("postalCode")});
        return ok(DealerBackend.put(DealerBackend.v6("200", "TRUE"), "RicaMessage",
                s.msisdn + " is RICA registered to " + c.param("firstname") + " " + c.param("surname")));
    }

    /** TRUE when the number is free to become an agent, FALSE when it already is one. */
    private Reply verifyMsisdn(Call c) {
        v6Agent(c);
        String msisdn = DealerBackend.local(c.param("msisdn"));
        if (msisdn == null) return ok(DealerBackend.v6("8565", "Invalid Cell number"));
        return ok(DealerBackend.v6("200", backend.agents.containsKey(msisdn) ? "FALSE" : "TRUE"));
    }

    /** The agent (qmsisdn, by its AccessToken) creates a sub-agent with a PIN of its number's last 4 digits. */
    private Reply createAgent(Call c) {
        Agent a = backend.agentByAccessToken(c.param("AccessToken"));
        if (a == null || !a.msisdn.equals(DealerBackend.local(c.param("qmsisdn")))) return ok(DealerBackend.v6("5247", "Access token invalid"));
        String msisdn = DealerBackend.local(c.param("msisdn"));
        if (msisdn == null) return ok(DealerBackend.v6("8565", "Invalid Cell number"));
        if (backend.agents.containsKey(msisdn)) return ok(DealerBackend.v6("5248", "Msisdn already registered"));
        Agent n = backend.addAgent(msisdn, msisdn.substring(6), c.param("firstname"), c.param("surname"), c.param("idNumber"));
        for (String[] f : new String[][]{{"identification", "identification"}, {"streetNumber", "street_number"}, {"streetName", "street_name"},
                {"suburb", "suburb"}, {"city", "city"}, {"province", "province"}, {"postalCode", "postal_code"}, {"country", "country"}}) {
            if (c.param(f[0]) != null) n.profile.put(f[1], c.param(f[0]));
        }
        subAgents.put(n.msisdn, a.msisdn);
        String token = UUID.randomUUID().toString();
        photoTokens.put(token, n.msisdn);
        return ok(DealerBackend.put(DealerBackend.put(DealerBackend.v6("201", "Agent created"), "NQAgentId", n.qagentId), "AccessToken", token));
    }

    /** A photo of a sub-agent's ID (type 1) or proof of address (type 2), sent by the agent that created it. */
    private Reply uploadImage(Call c) {
        String msisdn = photoTokens.get(String.valueOf(c.param("accesstoken")));
        Agent n = msisdn == null ? null : backend.agents.get(msisdn);
        Agent a = n == null ? null : backend.agents.get(subAgents.get(n.msisdn));
        if (a == null || !n.qagentId.equals(c.param("nagentid")) || !a.qagentId.equals(c.param("agentid"))) {
            return ok(DealerBackend.v6("5247", "Access token invalid"));
        }
        String field = "1".equals(c.param("type")) ? "id_proof" : "2".equals(c.param("type")) ? "address_proof" : null;
        byte[] photo = c.file("image_file");
        if (field == null || photo == null || photo.length == 0) return ok(DealerBackend.v6("400", "No image attached"));
        String id = "DOC" + backend.ids.incrementAndGet();
        n.documents.put(id, photo);
        n.profile.put(field, id);
        return ok(DealerBackend.v6("200", "Image uploaded"));
    }
}
