// Stand-in for the dealer app's utility servers, served on DealerBackend's StandInServer: prepaid electricity
// (api.mobileapp.example electricity/*), the VPS hosts (bill payment and traffic fine providers, prevend and vend),
// the Coca-Cola vendor endpoints (vendors/{vendorId}/...) and the DMCP subscriber accounts (api.agentportal.example).
// State: meters, bill accounts, traffic fines, Coca-Cola outlets and subscribers, and per agent the electricity
// sales, linked outlets, outlet payments and promotion. What is sold comes off the agent's balance; unknown meters,
// accounts, notices, outlets and subscribers are refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Failure;
import backend.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.json;

public final class UtilityBackend {
    static final int PAGE = 10;

    public static final class Meter {
        final String number, utility, customerName, address;
        float arrears;
        boolean fbeClaimed;

        Meter(String number, String utility, String customerName, String address, float arrears) {
            this.number = number;
            this.utility = utility;
            this.customerName = customerName;
            this.address = address;
            this.arrears = arrears;
        }
    }

    /** A bill account or a traffic fine: what is owed on it and to whom. */
    public static final class Debt {
        final String productCode, reference, holder, detail;
        double due;

        Debt(String productCode, String reference, String holder, String detail, double due) {
            this.productCode = productCode;
            this.reference = reference;
            this.holder = holder;
            this.detail = detail;
            this.due = due;
        }
    }

    private static final class Quote {
        final String msisdn;
        final Meter meter;
        final int amount;
        final boolean fbe;

        Quote(String msisdn, Meter meter, int amount, boolean fbe) {
            this.msisdn = msisdn;
            this.meter = meter;
            this.amount = amount;
            this.fbe = fbe;
        }
    }

    /** What one agent has bought and linked here. */
    private static final class Books {
        final List<JSONObject> electricity = new ArrayList<>();
        final Set<String> outlets = new LinkedHashSet<>();
        final List<JSONObject> outletPayments = new ArrayList<>();
        boolean promotionRedeemed;
    }

    private final DealerBackend backend;
    public final Map<String, Meter> meters = new ConcurrentHashMap<>();
    /** Bill payment suppliers by provider type: {type id, type name, {product code, product name}...}. */
    final Map<String, String[]> billSuppliers = new LinkedHashMap<>();
    /** Traffic fine providers by province: {province id, province name, {product code, name}...}. */
    final Map<String, String[]> fineProviders = new LinkedHashMap<>();
    /** Bill accounts by product code and account number. */
    public final Map<String, Debt> billAccounts = new ConcurrentHashMap<>();
    /** Traffic fines by notice number. */
    public final Map<String, Debt> fines = new ConcurrentHashMap<>();
    /** Coca-Cola outlets by merchant code: {name, geo location}. */
    public final Map<String, String[]> outlets = new ConcurrentHashMap<>();
    /** DMCP subscribers by profile id and account number: {name, customer number, cellphone}, with the amount due. */
    public final Map<String, Debt> subscribers = new ConcurrentHashMap<>();
    private final Map<String, Quote> quotes = new ConcurrentHashMap<>();
    private final Map<String, Books> books = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);
    private final Random random = new Random();

    UtilityBackend(DealerBackend backend) {
        this.backend = backend;
        for (Meter m : new Meter[]{new Meter("01234567890", "Eskom", "S Nkosi", "14 Vilakazi Street, Orlando West", 0),
                new Meter("04004004004", "City Power", "M Khumalo", "7 Commissioner Street, Johannesburg", 30)}) {
            meters.put(m.number, m);
        }
        billSuppliers.put("1", new String[]{"1", "Municipality accounts", "BP001", "City of Johannesburg", "BP002", "City of Tshwane"});
        billSuppliers.put("2", new String[]{"2", "Retail accounts and service account", "BP101", "Edgars", "BP102", "Telkom"});
        billAccounts.put("BP001/1000200030", new Debt("BP001", "1000200030", "T Mokoena", "12 Main Road, Soweto", 845.50));
        billAccounts.put("BP102/0114567890", new Debt("BP102", "0114567890", "L Dlamini", "3 Vilakazi Street, Soweto", 399));
        fineProviders.put("3", new String[]{"3", "Gauteng", "FP001", "JMPD", "FP002", "Tshwane Metro Police"});
        fineProviders.put("4", new String[]{"4", "Western Cape", "FP101", "City of Cape Town Traffic"});
        fines.put("0211000123456", new Debt("FP001", "0211000123456", "GP 123-456", "Exceeding the speed limit", 500));
        fines.put("0211000654321", new Debt("FP002", "0211000654321", "CA 987-654", "Disobeying a red light", 1000));
        outlets.put("CC1001", new String[]{"Mama Zodwa Tuck Shop", "-26.2389,27.9081"});
        outlets.put("CC1002", new String[]{"Kasi Corner Spaza", "-26.2566,27.8571"});
        outlets.put("CC1003", new String[]{"Soweto Fresh Market", "-26.2678,27.8659"});
        subscribers.put("DSTV/4001234567", new Debt("DSTV", "4001234567", "B Zulu", "0821112222", 599));
        routes();
    }

    private void routes() {
        backend.server.route("POST", "*/api/v1/electricity/customer", this::electricityCustomer)
                .route("POST", "*/api/v1/electricity/buy", this::buyElectricity)
                .route("GET", "*/api/v1/electricity/transaction/history", c -> page(books(c).electricity, c))
                .route("GET", "*/api/v1/vendors/{vendorId}/merchant", this::linkedOutlets)
                .route("GET", "*/api/v1/vendors/{vendorId}/merchant/{outletNo}", this::outlet)
                .route("POST", "*/api/v1/vendors/{vendorId}/merchant", this::linkOutlet)
                .route("DELETE", "*/api/v1/vendors/{vendorId}/merchant/{merchantCode}", this::unlinkOutlet)
                .route("POST", "*/api/v1/vendors/{vendorId}/payment", this::payOutlet)
                .route("GET", "*/api/v1/vendors/{vendorId}/payment", c -> page(books(c).outletPayments, c))
                .route("POST", "*/api/v1/vendors/{vendorId}/promotion/redeem", this::redeem)
                .route("POST", "*/api/v2/vps/providers/billpayment", c -> providers(billSuppliers, "providerTypeID", "providerTypeName", 2))
                .route("POST", "*/api/v1/vps/prevend/billpayment", this::billPrevend)
                .route("POST", "*/api/v1/vps/vend/billpayment", this::billVend)
                .route("POST", "*/api/v2/vps/providers/finepayment", c -> providers(fineProviders, "provinceID", "provinceName", 3))
                .route("POST", "*/api/v1/vps/prevend/finepayment", this::finePrevend)
                .route("POST", "*/api/v1/vps/vend/finepayment", this::fineVend)
                .route("GET", "*/api/v1/DMCP/{profileId}/accounts/{accountNumber}", this::subscriber)
                .route("POST", "*/api/v1/DMCP/{profileId}/accounts/{accountNumber}", this::paySubscriber);
    }

    // ---- prepaid electricity (Retrofit; errors as {errorCode, errorMessages}) ----

    private Reply electricityCustomer(Call c) {
        Agent a = backend.caller(c);
        Meter m = meters.get(String.valueOf(c.param("meterNo")));
        if (m == null) throw refuse(404, "Meter number not found");
        boolean fbe = Boolean.parseBoolean(c.param("shouldGetFbe"));
        int amount = fbe ? 0 : (int) number(c.param("amount"));
        if (fbe && m.fbeClaimed) throw refuse(400, "Free basic electricity has already been claimed on this meter this month");
        if (!fbe && (amount < 10 || amount > 1000)) throw refuse(400, "Please enter an amount between R10 and R1000");
        String reference = "EL" + ids.incrementAndGet();
        quotes.put(reference, new Quote(a.msisdn, m, amount, fbe));
        return ok(json("data", json("Reference", reference, "Utility", m.utility, "CustomerName", m.customerName,
                "CustomerAddress", m.address, "ConsumerConfirmationRequired", m.arrears > 0, "Arrears", m.arrears,
                "MinimumVendAmount", 10, "MaximumVendAmount", 1000,
                "DueAccountDescription", m.arrears > 0 ? "Arrears" : null, "TransactionTypeId", fbe ? 2 : 1)));
    }

    private Reply buyElectricity(Call c) {
        Agent a = backend.caller(c);
        Quote q = quotes.get(String.valueOf(c.param("purchaseRef")));
        if (q == null || !q.msisdn.equals(a.msisdn)) throw refuse(404, "Purchase reference not found");
        if (q.amount > a.balance) throw refuse(400, "Insufficient funds");
        quotes.remove(c.param("purchaseRef"));
        a.balance -= q.amount;
        Meter m = q.meter;
        float arrears = q.fbe ? 0 : Math.min(m.arrears, q.amount);
        m.arrears -= arrears;
        if (q.fbe) m.fbeClaimed = true;
        // R2.00 a kWh after arrears; free basic electricity is 50 kWh.
        double units = q.fbe ? 50 : Math.round((q.amount - arrears) / 2.0 * 10) / 10.0;
        // The token's value after arrears includes 15% VAT: the receipt shows its net amount and its tax.
        double net = Math.round((q.amount - arrears) / 1.15 * 100) / 100.0;
        String token = digits(20), receipt = digits(10), now = now();
        int id = ids.incrementAndGet();
        String type = q.fbe ? "BSST" : "CREDIT";
        String sms = "Meter " + m.number + " token " + token + " (" + units + " kWh)";
        books(a).electricity.add(0, json("Id", id, "QAgentId", a.qagentId, "MeterNumber", m.number, "TransactionDate", now,
                "Code", 0, "Message", "Successful", "QMartRef", "QM" + id, "Cost", q.amount, "RequestId", "RQ" + id,
                "TokenDateTime", now, "ReceiptNumber", receipt, "Utility", m.utility, "CustomerName", m.customerName,
                "Reference", "EL" + id, "Sms", sms, "tokens", new JSONArray().put(json("Id", id, "Token", token,
                        "TokenUnit", String.valueOf(units), "TokenAmount", q.amount, "TokenType", type, "ElectricityTransactionsId", id))));
        JSONArray debts = new JSONArray();
        if (arrears > 0) debts.put(json("DebtDescription", "Arrears", "DebtAmount", arrears, "DebtTax", 0));
        return ok(json("data", json("Success", true, "Code", 0, "Message", "Successful", "QMartRef", "QM" + id,
                "AccountBalance", a.balance, "Cost", q.amount, "RequestId", "RQ" + id, "TokenDateTime", now,
                "ReceiptNumber", receipt, "Utility", m.utility, "UtilityVatNumber", "4740101508", "CustomerName", m.customerName,
                "Reference", "EL" + id, "Tokens", new JSONArray().put(json("Token", token, "TokenAmount", net,
                        "TokenTax", Math.round((q.amount - arrears - net) * 100) / 100.0,
                        "TokenUnits", new JSONArray().put(json("quantity", units, "unit", "kWh", "free", q.fbe)),
                        "TokenReceipt", receipt, "TokenType", type, "TokenDescription", q.fbe ? "Free basic electricity" : "Electricity")),
                "FixedCosts", new JSONArray(), "Debts", debts), "sms", sms));
    }

    // ---- Coca-Cola outlets (Retrofit; errors as {errorMessage, showPromoUnlinked}, {errorCode, errorMessage} or, for a
    // merchant looked up, {error: {message}}) ----

    private Reply linkedOutlets(Call c) {
        Books b = books(c);
        List<JSONObject> linked = new ArrayList<>();
        for (String code : b.outlets) linked.add(outletJson(code));
        if (linked.isEmpty()) {
            throw new Failure(new Reply(404, json("errorMessage", "There are no merchant's linked with the QAgent!", "showPromoUnlinked", !b.promotionRedeemed)));
        }
        // The promotion: pay a linked outlet within its validity, then redeem it once.
        boolean promo = !b.promotionRedeemed, paid = !b.outletPayments.isEmpty();
        return page(linked, c, "showPromoLinked", promo && !paid, "showRedeemable", promo && paid, "validity", promo ? 30 : 0);
    }

    private Reply outlet(Call c) {
        Books b = books(c);
        String code = c.vars.get("outletNo");
        if (!outlets.containsKey(code)) throw new Failure(new Reply(404, json("error", json("message", "Outlet " + code + " not found"))));
        // A status tells the app that this outlet cannot be linked again.
        return ok(b.outlets.contains(code) ? json("merchantCode", code, "merchantName", outlets.get(code)[0], "status", 1) : outletJson(code));
    }

    private Reply linkOutlet(Call c) {
        Books b = books(c);
        String code = c.param("MerchantCode");
        if (code == null || !outlets.containsKey(code)) throw new Failure(new Reply(404, json("errorMessage", "Outlet not found")));
        if (!b.outlets.add(code)) throw new Failure(new Reply(409, json("errorMessage", "Outlet already linked")));
        return ok(json("data", json("message", "Merchant " + outlets.get(code)[0] + " linked", "statusCode", 200)));
    }

    private Reply unlinkOutlet(Call c) {
        Books b = books(c);
        String code = c.vars.get("merchantCode");
        if (!b.outlets.remove(code)) throw new Failure(new Reply(404, json("errorMessage", "Outlet is not linked")));
        return ok(json("data", json("message", "Merchant " + outlets.get(code)[0] + " unlinked", "statusCode", 200)));
    }

    private Reply payOutlet(Call c) {
        Agent a = backend.caller(c);
        Books b = books(a);
        JSONObject merchant = c.json().optJSONObject("Merchant");
        String code = merchant == null ? null : merchant.optString("merchantCode", null);
        if (code == null || !b.outlets.contains(code)) throw new Failure(new Reply(400, json("errorMessage", "Outlet is not linked")));
        double amount = number(c.param("Amount"));
        if (!(amount > 0)) throw new Failure(new Reply(400, json("errorMessage", "Invalid amount")));
        if (amount > a.balance) throw new Failure(new Reply(400, json("errorMessage", "Insufficient funds")));
        if (DealerBackend.local(c.param("NotificationMsisdn")) == null) {
            throw new Failure(new Reply(400, json("errorMessage", "Invalid driver number")));
        }
        a.balance -= amount;
        int id = ids.incrementAndGet();
        b.outletPayments.add(0, json("reference", id, "merchantCode", code, "amount", amount, "created", now(),
                "transactionId", id, "merchantName", outlets.get(code)[0]));
        return ok(json("data", json("message", String.format(Locale.ENGLISH, "Payment of R%.2f to %s successful",
                amount, outlets.get(code)[0]), "statusCode", 200)));
    }

    private Reply redeem(Call c) {
        Books b = books(c);
        if (b.promotionRedeemed || b.outletPayments.isEmpty()) {
            throw new Failure(new Reply(400, json("errorCode", 400, "errorMessage", "There is no promotion to redeem")));
        }
        b.promotionRedeemed = true;
        return ok(json("data", json("showPromoLinked", false, "showRedeemable", false, "validity", 0),
                "message", "Your promotion voucher has been redeemed"));
    }

    private JSONObject outletJson(String code) {
        return json("merchantCode", code, "merchantName", outlets.get(code)[0], "geoLocation", outlets.get(code)[1]);
    }

    // ---- bill payment and traffic fines (VPS hosts; v6 replies {ResponseCode, ResponseDetail}) ----

    private Reply providers(Map<String, String[]> groups, String idKey, String nameKey, int category) {
        JSONArray data = new JSONArray();
        for (String[] g : groups.values()) {
            JSONArray providers = new JSONArray();
            for (int i = 2; i < g.length; i += 2) {
                providers.put(json("productCode", g[i], "productName", g[i + 1], "imgUrl", "https://img.example/vps/" + g[i] + ".png", "enabled", 1));
            }
            data.put(json(idKey, Integer.parseInt(g[0]), nameKey, g[1], "imgUrl", "https://img.example/vps/" + g[0] + ".png", "providers", providers));
        }
        return ok(json("ResponseCode", 200, "ResponseDetail", "Success", "ProductCategory", category, "Data", data));
    }

    private Reply billPrevend(Call c) {
        v6Agent(c);
        Debt d = billAccounts.get(c.param("productCode") + "/" + c.param("accountNumber"));
        if (d == null) {
            return ok(json("ResponseCode", "400", "ResponseDetail", "Account not found", "Data",
                    json("BillPaymentPreVendResult", json("ResponseCode", "12", "ResponseMessage", "Invalid account number"))));
        }
        return ok(json("ResponseCode", "200", "ResponseDetail", "Success", "Data", json("BillPaymentPreVendResult", json(
                "ResponseCode", "0", "ResponseMessage", d.holder, "MinimumAmount", 10, "MaximumAmount", Math.max(d.due, 10),
                "ReferenceNum", "BR" + ids.incrementAndGet(), "Address", d.detail, "AccountNo", d.reference,
                "AmountPaid", money(d.due), "PaymentFees", "0.00", "ResponseDateTime", now()))));
    }

    private Reply billVend(Call c) {
        Agent a = v6Agent(c);
        Debt d = billAccounts.get(c.param("productCode") + "/" + c.param("accountNumber"));
        if (d == null) return ok(json("ResponseCode", "400", "ResponseDetail", "Account not found"));
        double amount = number(c.param("amount"));
        if (!(amount >= 10)) return ok(json("ResponseCode", "400", "ResponseDetail", "The minimum payment is R10.00"));
        if (amount > a.balance) return ok(json("ResponseCode", "400", "ResponseDetail", "Insufficient funds"));
        a.balance -= amount;
        d.due = Math.max(0, d.due - amount);
        int id = ids.incrementAndGet();
        String receipt = digits(10);
        return ok(json("ResponseCode", "200", "ResponseDetail", "Success",
                "VendResponse", json("BillPaymentVendResult", json("ResponseCode", "0", "ResponseMessage", "Approved",
                        "OrderNumber", "BO" + id, "RetailValue", money(amount), "TotalAmount", money(amount),
                        "VATAmount", money(amount * 15 / 115), "VendorName", name(billSuppliers, d.productCode),
                        "ReferenceNum", "BR" + id, "ReceiptNumber", receipt)),
                "Data", json("BillPaymentVendConfirmResult", json("ResponseCode", "0", "ResponseMessage", "Confirmed",
                        "Slip", "Account " + d.reference + " paid R" + money(amount) + ", receipt " + receipt))));
    }

    private Reply finePrevend(Call c) {
        v6Agent(c);
        Debt f = fines.get(String.valueOf(c.param("noticeNumber")));
        // A refusal carries the partner's code and reason in the result, as the app shows them.
        boolean unknown = f == null || !f.productCode.equals(c.param("productCode"));
        if (unknown || f.due <= 0) {
            String reason = unknown ? "Notice number not found" : "This fine has already been paid";
            return ok(json("ResponseCode", "400", "ResponseDetail", reason, "Data", json("FinePaymentPreVendResult",
                    json("ResponseCode", unknown ? "12" : "13", "ResponseMessage", reason))));
        }
        return ok(json("ResponseCode", "200", "ResponseDetail", "Success", "Data", json("FinePaymentPreVendResult", json(
                "ResponseCode", "0", "ResponseMessage", "Fine found", "minimumAmount", money(f.due), "maximumAmount", money(f.due),
                "noticeNumber", f.reference, "amountDue", money(f.due), "offenceDescription", f.detail,
                "offenceDateTime", "2026-11-02 08:15", "vehicleRegNumber", f.holder, "PaymentFees", "0.00",
                "MessageId", "FM" + ids.incrementAndGet(), "TransactionDateTime", now()))));
    }

    private Reply fineVend(Call c) {
        Agent a = v6Agent(c);
        Debt f = fines.get(String.valueOf(c.param("noticeNumber")));
        if (f == null || f.due <= 0) return ok(json("ResponseCode", "400", "ResponseDetail", "Notice number not found"));
        double amount = number(c.param("amount"));
        if (Math.abs(amount - f.due) > 0.001) return ok(json("ResponseCode", "400", "ResponseDetail", "The fine must be paid in full: R" + money(f.due)));
        if (amount > a.balance) return ok(json("ResponseCode", "400", "ResponseDetail", "Insufficient funds"));
        a.balance -= amount;
        f.due = 0;
        int id = ids.incrementAndGet();
        String receipt = digits(10);
        return ok(json("ResponseCode", "200", "ResponseDetail", "Success", "Data", json("FinePaymentVendResult", json(
                "ResponseCode", "0", "ResponseMessage", "Approved", "OrderNumber", "FO" + id, "ReceiptNumber", receipt,
                "PaymentFees", "0.00", "MessageId", "FM" + id, "AmountPaid", money(amount), "noticeNumber", f.reference,
                "VendorName", name(fineProviders, f.productCode), "convenienceFee", "0.00", "TransactionDateTime", now(),
                "Slip", "Notice " + f.reference + " paid R" + money(amount) + ", receipt " + receipt))));
    }

    // ---- DMCP subscriptions (Volley; errors as {errorCode, errorMessage}) ----

    private Reply subscriber(Call c) {
        backend.caller(c);
        Debt s = subscriber(c.vars.get("profileId"), c.vars.get("accountNumber"));
        return ok(json("customerName", s.holder, "customerNumber", Long.parseLong(s.reference) / 10, "customerCellphone", s.detail,
                "accountNumber", Long.parseLong(s.reference), "amountDue", amount(s.due), "maximumAmount", amount(5000)));
    }

    private Reply paySubscriber(Call c) {
        Agent a = backend.caller(c);
        Debt s = subscriber(c.vars.get("profileId"), c.vars.get("accountNumber"));
        JSONObject paid = c.json().optJSONObject("amountPaid");
        double amount = paid == null ? Double.NaN : paid.optDouble("value");
        if (!(amount > 0) || amount > 5000) throw DealerBackend.fail(400, 400, "Please enter an amount between R0.01 and R5000");
        if (amount > a.balance) throw DealerBackend.fail(400, 402, "Insufficient funds");
        a.balance -= amount;
        s.due = Math.max(0, s.due - amount);
        int id = ids.incrementAndGet();
        return ok(json("orderNumber", "DM" + id, "receiptNumber", digits(10)));
    }

    private Debt subscriber(String profileId, String accountNumber) {
        Debt s = subscribers.get(profileId + "/" + accountNumber);
        // a payment names the account by its customer number (the account number without its check digit)
        for (Debt d : subscribers.values()) {
            if (s == null && d.productCode.equals(profileId) && String.valueOf(Long.parseLong(d.reference) / 10).equals(accountNumber)) s = d;
        }
        if (s == null) throw DealerBackend.fail(404, 404, "Subscriber account " + accountNumber + " not found");
        return s;
    }

    private static JSONObject amount(double value) {
        return json("value", value, "currencyCode", "ZAR", "currencySymbol", "R");
    }

    // ---- shared ----

    /** A page (query page, from 1) of a list, newest first, in the paginated envelope the app's models read. */
    private static Reply page(List<JSONObject> all, Call c, Object... extra) {
        String p = c.param("page");
        int page = p == null ? 1 : Math.max(1, Integer.parseInt(p));
        JSONArray data = new JSONArray();
        List<JSONObject> copy = new ArrayList<>(all);
        for (int i = (page - 1) * PAGE; i < Math.min(copy.size(), page * PAGE); i++) data.put(copy.get(i));
        boolean more = page * PAGE < copy.size();
        List<Object> pairs = new ArrayList<>(List.of("current_page", page, "data", data, "per_page", PAGE, "total", copy.size()));
        pairs.addAll(java.util.Arrays.asList("next_page_url", more ? "?page=" + (page + 1) : null, "prev_page_url", page > 1 ? "?page=" + (page - 1) : null));
        pairs.addAll(java.util.Arrays.asList(extra));
        return ok(json(pairs.toArray()));
    }

    /** The v6 caller: its AccessToken must be one issued at login (and for its qagentid when that is sent). */
    private Agent v6Agent(Call c) {
        Agent a = backend.agentByAccessToken(c.param("AccessToken"));
        if (a == null || (c.param("qagentid") != null && !a.qagentId.equals(c.param("qagentid")))) {
            throw new Failure(new Reply(200, json("ResponseCode", "5247", "ResponseDetail", "Access token invalid")));
        }
        return a;
    }

    private Books books(Call c) {
        return books(backend.caller(c));
    }

    private Books books(Agent a) {
        return books.computeIfAbsent(a.msisdn, k -> new Books());
    }

    private static String name(Map<String, String[]> groups, String productCode) {
        for (String[] g : groups.values()) {
            for (int i = 2; i < g.length; i += 2) if (g[i].equals(productCode)) return g[i + 1];
        }
        return productCode;
    }

    private static Failure refuse(int status, String message) {
        return new Failure(new Reply(status, json("errorCode", String.valueOf(status), "errorMessages", new JSONArray().put(message))));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ENGLISH, "%.2f", d);
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static Reply ok(Object json) {
        return new Reply(200, json);
    }
}
