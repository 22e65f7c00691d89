// Stand-in for the dealer backend's campaign and smaller endpoints (api.mobileapp.example/api/v1: serial lookup,
// QBonus power recharge, the MT recharge campaign, Happy Hour and the Airtime Bonanza, support queries, QR rewards,
// the community programme's sign-up hellofoundation/spruit/signup;
// api.agentportal.example/api/v1/qassist). State: the network's SIMs (serial, MSISDN, product, RICA'd, recharged,
// dealer), the agents' campaign recharges and sales (Happy Hour is campaign 1, the Bonanza 2) and power recharges,
// the Happy Hour's end, the support queries logged, the reward QR codes and who redeemed them, and the QAssist
// credit each agent has taken and its repayments, and the community programme's beneficiaries (one sign-up per cellphone and ID). A sale comes off the agent's balance and shows in its reports; a SIM recharged in a
// campaign no longer qualifies for it; an unknown serial, number or code is refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.fail;
import static backend.DealerBackend.json;
import static backend.DealerBackend.ok;

public final class CampaignBackend {
    public static final class Sim {
        public final String serial, msisdn, product, productCode;
        public boolean ricad = true;
        public boolean recharged;
        public String dealerCode = "D1001";
        public String ricaDate = "2026-01-05T09:30:00";

        Sim(String serial, String msisdn, String product, String productCode) {
            this.serial = serial;
            this.msisdn = msisdn;
            this.product = product;
            this.productCode = productCode;
        }
    }

    private final DealerBackend backend;
    /** SIMs by serial. */
    public final Map<String, Sim> sims = new ConcurrentHashMap<>();
    /** Campaign recharges: agent MSISDN, SIM serial, product. */
    public final List<String[]> recharges = new CopyOnWriteArrayList<>();

    /** A campaign sale of one agent. */
    public static final class CampaignSale {
        public final int id, campaign;
        public final String agent, serial, msisdn, product, date;
        public final double value, cost;

        public CampaignSale(int id, int campaign, String agent, String serial, String msisdn, String product, double value, double cost, String date) {
            this.id = id;
            this.campaign = campaign;
            this.agent = agent;
            this.serial = serial;
            this.msisdn = msisdn;
            this.product = product;
            this.value = value;
            this.cost = cost;
            this.date = date;
        }
    }

    /** Campaign products: item id, name, product id, product code, face value (Rand), cost to the agent. */
    private static final Object[][] PRODUCTS = {{11, "R10 Airtime", 501, 9001, "10", 8.0}, {12, "R29 Airtime", 502, 9002, "29", 23.2},
            {13, "1GB Data", 503, 9003, "99", 79.0}};

    /** Support categories: id, name, subcategories. */
    private static final Object[][] CATEGORIES = {{1, "Airtime", new String[]{"Airtime not received", "Wrong number"}},
            {2, "Sim Swap", new String[]{"SIM swap failed"}}, {3, "QWallet", new String[]{"Missing deposit", "Transfer failed"}}};
    /** Support queries logged: agent MSISDN, type, category id, subcategory id, cell, email, message. */
    public final List<String[]> supportQueries = new CopyOnWriteArrayList<>();
    /** Reward QR codes and their reward (Rand) credited to the agent's balance; a code is redeemed once. */
    public final Map<String, Double> qrRewards = new ConcurrentHashMap<>(Map.of("QRREWARD-001", 20.0, "QRREWARD-002", 50.0));
    /** Redeemed QR codes: code, agent MSISDN, salesman, dealer code, answer, latitude, longitude. */
    public final List<String[]> qrRedeemed = new CopyOnWriteArrayList<>();
    /** QAssist: the credit an agent with a depleted balance can take, its fee rate, and what each agent has taken (date). */
    public double qassistAmount = 200, qassistFeeRate = 0.1;
    public final Map<String, String> qassistTaken = new ConcurrentHashMap<>();
    /** QAssist repayments taken from commissions, oldest first: agent MSISDN, date, amount (Rand). */
    public final List<String[]> qassistPayments = new CopyOnWriteArrayList<>();
    /** Community programme (Spruit) beneficiaries as signed up: the forms received. */
    public final List<JSONObject> spruitSignUps = new CopyOnWriteArrayList<>();
    /** QBonus power recharges: agent MSISDN, top-up id, recipient, date. */
    public final List<String[]> powerRecharges = new CopyOnWriteArrayList<>();

    /** Whether the agents take part in a Happy Hour campaign (login's is_happy_hour_campaign_enabled). */
    public boolean happyHourCampaign = true;
    /** Today's Happy Hour ends at this time (millis). */
    public long happyHourEnds = System.currentTimeMillis() + 45 * 60_000L;
    public final List<CampaignSale> sales = new CopyOnWriteArrayList<>();

    CampaignBackend(DealerBackend backend) {
        this.backend = backend;
        for (Sim s : new Sim[]{new Sim("89270000000000000011", "0810000011", "MegaTel R50 Airtime", "MT50"),
                new Sim("89270000000000000022", "0810000022", "MegaTel R50 Airtime", "MT50"),
                new Sim("89270000000000000033", "0810000033", "MegaTel 1GB Data", "MT1GB")}) {
            sims.put(s.serial, s);
        }
        sims.get("89270000000000000022").ricad = false;
        backend.server.route("GET", "*/api/v1/serial-searcher/{serial}", this::serialLookup)
                .route("GET", "*/api/v1/mt-recharge-campaign/validate-sim/{serial}", this::mtValidate)
                .route("POST", "*/api/v1/mt-recharge-campaign/recharge", this::mtRecharge)
                .route("GET", "*/api/v1/powerrecharge/check/simSerial/{serial}", this::powerCheck)
                .route("POST", "*/api/v1/powerrecharge/sim/transaction", this::powerRecharge)
                .route("GET", "*/api/v1/powerrecharge/transaction/history", this::powerHistory)
                .route("GET", "*/api/v1/support/types", c -> ok(new JSONArray(List.of("Please select a category", "Log a query", "Suggestion", "Compliment"))))
                .route("GET", "*/api/v1/support/categories", this::supportCategories)
                .route("GET", "*/api/v1/support/categories/{category}/subcategories", this::supportSubcategories)
                .route("POST", "*/api/v1/support/queries", this::supportQuery)
                .route("POST", "*/api/v1/qrcode/redeem", this::redeemQr)
                .route("POST", "*/api/v1/hellofoundation/spruit/signup", this::spruitSignUp)
                .route("GET", "*/api/v1/qassist", this::qassist)
                .route("POST", "*/api/v1/qassist", this::takeQAssist)
                .route("GET", "*/api/v1/qassist/history", this::qassistHistory)
                .route("GET", "*/api/v1/qassist/terms_conditions", c -> ok(json("html_view", "<p>QAssist is repaid from your next commissions.</p>")))
                .route("GET", "*/api/v1/happy-hour/check", this::happyHourCheck)
                .route("GET", "*/api/v1/happy-hour/validate-sim/{serial}", c -> validate(c, 1))
                .route("GET", "*/api/v1/happy-hour/sim-activation-details", c -> activations(c, 1))
                .route("POST", "*/api/v1/happy-hour/confirm-purchase", c -> purchase(c, 1))
                .route("GET", "*/api/v1/happy-hour/transactions", c -> report(c, 1))
                .route("GET", "*/api/v1/happy-hour/two-months-transactions-history", c -> history(c, 1))
                .route("GET", "*/api/v1/campaign/validate-sim/{serial}/{campaignId}", c -> validate(c, campaign(c)))
                .route("GET", "*/api/v1/campaign/sim-activation-details/{campaignId}", c -> activations(c, campaign(c)))
                .route("POST", "*/api/v1/campaign/confirm-purchase", c -> purchase(c, Integer.parseInt(String.valueOf(c.param("campaignId")))))
                .route("GET", "*/api/v1/campaign/transactions/{campaignId}", c -> report(c, campaign(c)))
                .route("GET", "*/api/v1/happy-hour/two-months-transactions-history/{campaignId}", c -> history(c, campaign(c)));
    }

    Sim sim(String serial) {
        Sim s = serial == null ? null : sims.get(serial.trim());
        if (s == null) throw fail(404, 404, "SIM serial " + serial + " not found");
        return s;
    }

    /** A refusal as the campaigns' clients read it ({"message","success"}). */
    static StandInServer.Failure refuse(int status, String message) {
        return new StandInServer.Failure(new Reply(status, json("message", message, "success", false)));
    }

    private Reply serialLookup(Call c) {
        backend.caller(c);
        Sim s = sims.get(c.vars.get("serial"));
        if (s == null) throw new StandInServer.Failure(new Reply(404, json("message", "Serial not found", "Success", "false")));
        Agent dealer = null;
        for (Agent a : backend.agents.values()) if (s.dealerCode.equals(a.dealerCode)) dealer = a;
        return ok(json("SalesmanCode", "S" + s.dealerCode.substring(1), "SalesmanName", "Sipho Nkosi", "DealerCode", s.dealerCode,
                "DealerName", dealer == null ? "" : dealer.profile.get("firstname") + " " + dealer.profile.get("surname"),
                "ContactNo", dealer == null ? "" : dealer.msisdn, "AllocationDate", "2025-12-01T08:00:00",
                "ProductCode", s.productCode, "OuterBoxNo", "OB" + s.serial.substring(12, 16), "InnerBoxNo", "IB" + s.serial.substring(16),
                "SerialNo", s.serial, "RicaDate", s.ricad ? s.ricaDate : null, "Success", "true"));
    }

    private Reply mtValidate(Call c) {
        backend.caller(c);
        Sim s = sims.get(c.vars.get("serial"));
        if (s == null) throw refuse(404, "This SIM is not part of the Mega Million promotion");
        return ok(json("success", true, "simInfo", json("Code", "200", "IsRecharged", s.recharged ? "1" : "0",
                "IsRicad", s.ricad ? "1" : "0", "IsValidProductCode", "1", "Message", "SIM found", "Msisdn", s.msisdn,
                "Product", s.product, "ProductCode", s.productCode, "SerialNo", s.serial, "SerialNoMap", s.serial)));
    }

    private Reply mtRecharge(Call c) {
        Agent a = backend.caller(c);
        Sim s = null;
        for (Sim x : sims.values()) if (x.msisdn.equals(DealerBackend.local(c.param("msisdn")))) s = x;
        if (s == null) throw refuse(404, "No promotion SIM has this number");
        if (s.recharged || !s.ricad) throw refuse(400, "This SIM does not qualify");
        s.recharged = true;
        recharges.add(new String[]{a.msisdn, s.serial, s.product});
        return ok(json("success", true, "message", s.product + " loaded on " + s.msisdn));
    }

    // ---- Happy Hour (campaign 1) and the Airtime Bonanza (campaign 2)

    public boolean happyHourActive() {
        return happyHourEnds > System.currentTimeMillis();
    }

    private static int campaign(Call c) {
        return Integer.parseInt(c.vars.get("campaignId"));
    }

    private Reply happyHourCheck(Call c) {
        Agent a = backend.caller(c);
        double total = 0;
        for (CampaignSale s : sales) if (s.campaign == 1 && s.agent.equals(a.msisdn)) total += s.value - s.cost;
        return ok(json("success", happyHourActive(), "StartTime", DealerBackend.time(happyHourEnds - 60 * 60_000L, "yyyy-MM-dd HH:mm:ss.SSS"),
                "EndTime", DealerBackend.time(happyHourEnds, "yyyy-MM-dd HH:mm:ss.SSS"), "totalRefundAmount", total,
                "message", happyHourActive() ? null : "The Happy Hour has ended."));
    }

    private boolean sold(int campaign, Sim s) {
        for (CampaignSale x : sales) if (x.campaign == campaign && x.serial.equals(s.serial)) return true;
        return false;
    }

    private Reply validate(Call c, int campaign) {
        backend.caller(c);
        if (campaign == 1 && !happyHourActive()) throw refuse(400, "The Happy Hour has ended.");
        Sim s = sims.get(c.vars.get("serial"));
        if (s == null) return ok(json("success", false, "data", json("Code", "404", "Message", "SIM serial not found")));
        JSONObject data = json("Msisdn", s.msisdn, "OperatorCountry", "South Africa", "OperatorName", "Telkom Mobile South Africa",
                "SerialNo", s.serial, "SerialNoMap", s.serial, "IsRicad", s.ricad ? "1" : "0", "IsRecharged", sold(campaign, s) ? "1" : "0",
                "IsValidProductCode", "1", "ProductCode", "TLK", "Product", s.product);
        if (sold(campaign, s) || !s.ricad) {
            return ok(json("success", false, "data", DealerBackend.put(DealerBackend.put(data, "Code", "400"), "Message",
                    s.ricad ? "This SIM has already been recharged in this promotion" : "This SIM is not RICA'd")));
        }
        JSONArray products = new JSONArray();
        for (Object[] p : PRODUCTS) {
            products.put(json("Id", p[0], "Name", p[1], "ProductId", p[2], "ProductCode", p[3], "Value", p[4], "ValueCurrency", "ZAR", "QMartCost", p[5]));
        }
        return ok(json("success", true, "data", DealerBackend.put(DealerBackend.put(DealerBackend.put(data, "Code", "200"), "Message", "SIM qualifies"),
                "ProductList", products)));
    }

    private Reply activations(Call c, int campaign) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (CampaignSale s : sales) {
            if (s.campaign == campaign && s.agent.equals(a.msisdn)) list.put(json("CreatedDate", s.date, "LongSerial", s.serial, "Status", "Recharged"));
        }
        return ok(list);
    }

    private Reply purchase(Call c, int campaign) {
        Agent a = backend.caller(c);
        if (campaign == 1 && !happyHourActive()) throw refuse(400, "The Happy Hour has ended.");
        Object[] product = null;
        for (Object[] p : PRODUCTS) if (String.valueOf(p[0]).equals(c.param("productItemCode"))) product = p;
        if (product == null) throw refuse(404, "Unknown product");
        Sim sim = null;
        for (Sim x : sims.values()) if (x.msisdn.equals(DealerBackend.local(c.param("msisdn")))) sim = x;
        if (sim == null) throw refuse(404, "No SIM has this number");
        if (sold(campaign, sim)) throw refuse(400, "This SIM has already been recharged in this promotion");
        double cost = (Double) product[5];
        if (a.balance < cost) throw refuse(400, "Insufficient funds");
        a.balance -= cost;
        sales.add(0, new CampaignSale(backend.ids.incrementAndGet(), campaign, a.msisdn, sim.serial, sim.msisdn, (String) product[1],
                Double.parseDouble((String) product[4]), cost, DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss")));
        return ok(json("success", true, "message", product[1] + " sold to " + sim.msisdn));
    }

    private Reply report(Call c, int campaign) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        double toPay = 0;
        for (CampaignSale s : sales) {
            if (s.campaign != campaign || !s.agent.equals(a.msisdn)) continue;
            toPay += s.cost;
            list.put(json("Id", s.id, "Amount", (int) s.value, "CampaignProductTypeId", campaign, "CashBackStatus", "Pending",
                    "Code", 200, "CreatedDate", s.date, "UpdatedDate", s.date, "ItemCode", s.product, "Msisdn", s.msisdn,
                    "Network", "Telkom", "ProductCost", s.cost, "ProductName", s.product, "ProductValue", s.value, "Status", "Success"));
        }
        return ok(json("success", true, "history", list, "toPay", toPay));
    }

    private Reply history(Call c, int campaign) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (CampaignSale s : sales) {
            if (s.campaign == campaign && s.agent.equals(a.msisdn)) {
                list.put(json("Amount", s.value, "CreatedDate", s.date, "CashBackDate", s.date, "Msisdn", s.msisdn,
                        "QAgentId", a.qagentId, "Status", "Success", "WalletRef", s.id));
            }
        }
        return ok(list);
    }

    // ---- QBonus power recharge: R10 from the balance loads R30 on a RICA'd SIM, once per SIM

    private Sim powerSim(String serial) {
        for (Sim s : sims.values()) if (serial != null && serial.length() >= 8 && s.serial.endsWith(serial)) return s;
        throw fail(404, 404, "SIM serial " + serial + " not found");
    }

    private boolean powerRecharged(Sim s) {
        for (String[] r : powerRecharges) if (r[2].equals(s.msisdn)) return true;
        return false;
    }

    private Reply powerCheck(Call c) {
        backend.caller(c);
        Sim s = powerSim(c.vars.get("serial"));
        if (!s.ricad) throw fail(400, 400, "This SIM is not RICA'd");
        if (powerRecharged(s)) throw fail(400, 400, "This SIM has already received a power recharge");
        return ok(json("data", json("short_serial_no", s.serial.substring(10), "long_serial_no", s.serial, "msisdn", s.msisdn,
                "network", "Telkom")));
    }

    private Reply powerRecharge(Call c) {
        Agent a = backend.caller(c);
        Sim s = powerSim(c.param("serial_number"));
        if (!s.ricad || powerRecharged(s)) throw fail(400, 400, "This SIM does not qualify for a power recharge");
        double amount = Double.parseDouble(String.valueOf(c.param("amount")));
        if (a.balance < amount) throw fail(400, 400, "Insufficient funds");
        a.balance -= amount;
        powerRecharges.add(0, new String[]{a.msisdn, String.valueOf(backend.ids.incrementAndGet()), s.msisdn,
                DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")});
        return ok(json("ResponseDetail", "R30 power recharge loaded on " + s.msisdn));
    }

    private Reply powerHistory(Call c) {
        Agent a = backend.caller(c);
        JSONArray list = new JSONArray();
        for (String[] r : powerRecharges) {
            if (r[0].equals(a.msisdn)) list.put(json("top_up_id", r[1], "msisdn", r[2], "amount", "10.00", "network", "Telkom", "created_date", r[3]));
        }
        return ok(json("data", list, "next_page_url", null));
    }

    // ---- support

    private Reply supportCategories(Call c) {
        backend.caller(c);
        JSONArray list = new JSONArray();
        for (Object[] k : CATEGORIES) list.put(json("Id", k[0], "Name", k[1]));
        return ok(list);
    }

    private Reply supportSubcategories(Call c) {
        backend.caller(c);
        for (Object[] k : CATEGORIES) {
            if (!String.valueOf(k[0]).equals(c.vars.get("category"))) continue;
            JSONArray list = new JSONArray();
            String[] subs = (String[]) k[2];
            for (int i = 0; i < subs.length; i++) list.put(json("Id", (Integer) k[0] * 10 + i + 1, "Name", subs[i]));
            return ok(list);
        }
        throw fail(404, 404, "Unknown support category " + c.vars.get("category"));
    }

    private Reply supportQuery(Call c) {
        Agent a = backend.caller(c);
        for (String f : new String[]{"Type", "Cell", "Email", "Message"}) {
            if (DealerBackend.blank(c.param(f))) throw fail(400, 400, "No " + f.toLowerCase() + " attribute passed");
        }
        int id = backend.ids.incrementAndGet();
        supportQueries.add(new String[]{a.msisdn, c.param("Type"), c.param("CategoryId"), c.param("SubcategoryId"), c.param("Cell"),
                c.param("Email"), c.param("Message")});
        return new Reply(201, json("id", id, "message", "Query " + id + " logged"));
    }

    // ---- community programme: a beneficiary signs up once; refusals as {errorMessage, errorCode, errors: [{errorName, errorMessage}]}

    private Reply spruitSignUp(Call c) {
        backend.caller(c);
        JSONObject form = c.json();
        String id = "N".equals(form.optString("idType")) ? form.optString("rsaId") : form.optString("passport");
        JSONArray errors = new JSONArray();
        for (String f : new String[]{"firstName", "surname", "cellPhone", "idType"}) {
            if (DealerBackend.blank(form.optString(f))) errors.put(json("errorName", f, "errorMessage", f + " is required"));
        }
        for (JSONObject b : spruitSignUps) {
            if (b.optString("cellPhone").equals(form.optString("cellPhone")) || id.equals(b.optString("rsaId", b.optString("passport")))) {
                errors.put(json("errorName", "cellPhone", "errorMessage", "This beneficiary has already signed up"));
                break;
            }
        }
        if (errors.length() > 0) {
            throw new StandInServer.Failure(new Reply(422, json("errorMessage", "The sign-up was refused", "errorCode", 422, "errors", errors)));
        }
        spruitSignUps.add(form);
        return new Reply(201, json("message", form.optString("firstName") + " " + form.optString("surname")
                + " is signed up to the Spruit community programme"));
    }

    // ---- QR rewards

    private Reply redeemQr(Call c) {
        Agent a = backend.caller(c);
        String code = c.param("QRCodeText");
        Double reward = code == null ? null : qrRewards.get(code);
        if (reward == null) throw fail(404, 404, "This QR code is not a reward code");
        for (String[] r : qrRedeemed) if (r[0].equals(code)) throw fail(400, 400, "This QR code has already been redeemed");
        if (DealerBackend.blank(c.param("SalesmanName")) || DealerBackend.blank(c.param("GpsLat"))) {
            throw fail(400, 400, "Salesman name and location are required");
        }
        a.balance += reward;
        qrRedeemed.add(new String[]{code, a.msisdn, c.param("SalesmanName"), c.param("DealerCode"), c.param("QuestionAnswer"),
                c.param("GpsLat"), c.param("GpsLon")});
        return ok(json("message", "You have earned R" + reward.intValue() + "! It has been added to your wallet"));
    }

    // ---- QAssist: a depleted agent takes a credit extension, repaid with a fee from its commissions

    private JSONObject qassistState(Agent a) {
        String taken = qassistTaken.get(a.msisdn);
        double fee = qassistAmount * qassistFeeRate;
        JSONObject currency = json("currency_code", "ZAR", "currency_symbol", "R");
        if (taken == null) {
            return json("amount_eligible", qassistAmount, "fee_rate", qassistFeeRate, "amount_taken", qassistAmount,
                    "outstanding_fees", fee, "is_eligible", true, "currency_configuration", currency,
                    "description", java.util.Base64.getEncoder().encodeToString(("<p>Take R" + (int) qassistAmount
                            + " now and repay it with a " + (int) (qassistFeeRate * 100) + "% fee from your commissions.</p>").getBytes()));
        }
        return json("amount_eligible", 0, "fee_rate", qassistFeeRate, "amount_taken", qassistAmount, "outstanding_fees", fee,
                "initial_outstanding", qassistAmount + fee, "total_outstanding", qassistAmount + fee, "date_taken", taken,
                "is_eligible", false, "is_due", false, "commission_income", 0, "previous_commissions", 0, "currency_configuration", currency,
                "description", "");
    }

    private Reply qassist(Call c) {
        Agent a = backend.caller(c);
        if (a.balance > 0 && !qassistTaken.containsKey(a.msisdn)) {
            // The screen shows the refusal's header and body, Base64-encoded HTML.
            Base64.Encoder html = Base64.getEncoder();
            throw new StandInServer.Failure(new Reply(403, json("errorCode", 403,
                    "errorMessage", "QAssist is available once your balance is used up",
                    "header", html.encodeToString("<b>You don't qualify for QAssist yet</b>".getBytes()),
                    "body", html.encodeToString(String.format(Locale.ENGLISH, "<p>QAssist is available once your"
                            + " balance is used up. Your QWallet balance is R%.2f.</p>", a.balance).getBytes()))));
        }
        return ok(qassistState(a));
    }

    /**
     * The agent's QAssist history, newest first, ten to a page (?offset=1 is the first): the credit taken and each
     * repayment with what is still owed after it. An agent that never took QAssist has none (404).
     */
    private Reply qassistHistory(Call c) {
        Agent a = backend.caller(c);
        String taken = qassistTaken.get(a.msisdn);
        if (taken == null) throw fail(404, 404, "No QAssist history");
        double fee = qassistAmount * qassistFeeRate, owed = qassistAmount + fee;
        List<JSONObject> rows = new java.util.ArrayList<>();
        rows.add(json("transaction_type", "QAssist Activated", "transaction_date", taken, "transaction_amount", String.valueOf(owed),
                "qassist_amount", String.valueOf(qassistAmount), "activation_fee", String.valueOf(fee)));
        for (String[] p : qassistPayments) {
            if (!p[0].equals(a.msisdn)) continue;
            owed -= Double.parseDouble(p[2]);
            rows.add(0, json("transaction_type", "QAssist Payment", "transaction_date", p[1], "transaction_amount", p[2],
                    "outstanding_balance", String.valueOf(owed)));
        }
        int page = c.param("offset") == null ? 1 : Integer.parseInt(c.param("offset"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) list.put(rows.get(i));
        return ok(json("next_page", page * 10 < rows.size() ? page + 1 : JSONObject.NULL, "transactions", list,
                "currency_configuration", json("currency_code", "ZAR", "currency_symbol", "R")));
    }

    private Reply takeQAssist(Call c) {
        Agent a = backend.caller(c);
        if (qassistTaken.containsKey(a.msisdn)) throw fail(400, 400, "You have already taken QAssist");
        if (a.balance > 0) throw fail(403, 403, "QAssist is available once your balance is used up");
        a.balance += qassistAmount;
        qassistTaken.put(a.msisdn, DealerBackend.time(System.currentTimeMillis(), "yyyy-MM-dd"));
        return ok(qassistState(a));
    }
}
