// Stand-in for the dealer app's wallet and voucher servers, served on DealerBackend's StandInServer: the v6 wallet
// hosts (fundstransfer, sub-wallets, bank cash-out and its transactions), api.mobileapp.example's QWallet history,
// HP cash-out, credit-card cash-in (with the card page that the app opens in a WebView), Hello Foundation voucher
// redemption, PayNow, retailer vouchers (QVoucher), HM dialer PINs and the Xtenda bonus, and the monthly statements of
// api.agentportal.example. State: each agent's wallet transactions, linked sub-wallets, cash-outs, PayNow earnings,
// dialer PIN stock, qualifying SIMs and purchases, the Hello Foundation vouchers and the card sessions. What is sold
// comes off the agent's balance and shows in its histories; unknown numbers, PINs, SIMs and sessions are refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Failure;
import backend.StandInServer.Reply;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.fail;
import static backend.DealerBackend.json;
import static backend.DealerBackend.local;

public final class WalletBackend {
    static final int PAGE = 10;
    static final String API = "https://api.mobileapp.example/api/v1/";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** One wallet movement of an agent: what the histories and the statement show. */
    public static final class Tx {
        public final String ref, type, linkedTo, description;
        public final double amount, fee;
        public final long time;

        public Tx(String ref, String type, String linkedTo, String description, double amount, double fee, long time) {
            this.ref = ref;
            this.type = type;
            this.linkedTo = linkedTo;
            this.description = description;
            this.amount = amount;
            this.fee = fee;
            this.time = time;
        }
    }

    /** A SIM that the agent RICA'd and that qualifies for the Xtenda bonus until its first recharge. */
    public static final class Sim {
        public final String network, serial, msisdn;
        public final long ricaDate;
        public long recharged;

        Sim(String network, String serial, String msisdn, long ricaDate) {
            this.network = network;
            this.serial = serial;
            this.msisdn = msisdn;
            this.ricaDate = ricaDate;
        }
    }

    /** PayNow commission earned on one network's SIMs in one month; settled is what was moved to the wallet. */
    public static final class Earning {
        public final String network;
        public final int month, year, quantity;
        public final double amount;
        public double settled;

        Earning(String network, int month, int year, int quantity, double amount) {
            this.network = network;
            this.month = month;
            this.year = year;
            this.quantity = quantity;
            this.amount = amount;
        }
    }

    /** A card cash-in session: the amount asked, whether the card page was paid, credited or cancelled. */
    public static final class CardSession {
        public final int id;
        public final String msisdn, token;
        public String reference;
        public double amount;
        public boolean paid, credited, cancelled;

        CardSession(int id, String msisdn, String token) {
            this.id = id;
            this.msisdn = msisdn;
            this.token = token;
        }
    }

    /** What one agent has here. */
    public static final class Books {
        public final List<Tx> wallet = new CopyOnWriteArrayList<>();
        public final List<String> subWallets = new CopyOnWriteArrayList<>();
        public final List<JSONObject> hpCashOuts = new CopyOnWriteArrayList<>();
        public final List<JSONObject> vouchers = new CopyOnWriteArrayList<>();
        public final List<JSONObject> dialerPins = new CopyOnWriteArrayList<>();
        public final List<JSONObject> redeemed = new CopyOnWriteArrayList<>();
        public final List<JSONObject> payNowTransfers = new CopyOnWriteArrayList<>();
        public final List<Earning> payNow = new CopyOnWriteArrayList<>();
        public final List<Sim> sims = new CopyOnWriteArrayList<>();
        /** HM dialer PINs allocated to the agent, by value. */
        public final Map<Integer, Integer> dialerStock = new ConcurrentHashMap<>();
        public String hpOtp;
        /** The sub-wallet being linked (its MSISDN), its OTP and the token that the OTP step carries. */
        String linking, linkOtp, linkToken;
    }

    private final DealerBackend dealer;
    public final Map<String, Books> books = new ConcurrentHashMap<>();
    /** Hello Foundation vouchers: PIN to amount; a redeemed PIN is kept in redeemedBy. */
    public final Map<String, Double> helloVouchers = new ConcurrentHashMap<>();
    public final Map<String, String> redeemedBy = new ConcurrentHashMap<>();
    public final Map<Integer, CardSession> cardSessions = new ConcurrentHashMap<>();
    /** Retailers (id, name) with their vouchers (id, value, cost). */
    private final Map<Integer, String[]> retailers = new LinkedHashMap<>();
    private final Map<Integer, Object[]> retailerVouchers = new LinkedHashMap<>();
    /** HM dialer values and their cost to the agent. */
    private final Map<Integer, Double> dialerCost = new LinkedHashMap<>();
    /** Xtenda networks: code to display name and the first-recharge amount. */
    private final Map<String, Object[]> networks = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);
    private final Random random = new Random();

    WalletBackend(DealerBackend dealer) {
        this.dealer = dealer;
        retailers.put(1, new String[]{"Shoprite", "Valid for 3 months|Not exchangeable for cash"});
        retailers.put(2, new String[]{"Pick n Pay", "Valid for 6 months"});
        int v = 100;
        for (int r : new int[]{1, 2}) {
            for (int value : new int[]{50, 100, 200}) {
                retailerVouchers.put(++v, new Object[]{r, value, value * 0.98});
            }
        }
        dialerCost.put(10, 9.5);
        dialerCost.put(20, 19.0);
        dialerCost.put(50, 47.5);
        networks.put("CCSP", new Object[]{"Cell C", 10.0});
        networks.put("TMSP", new Object[]{"Telkom Mobile", 10.0});
        networks.put("MTNSP", new Object[]{"MTN", 12.0});
        helloVouchers.put("1234-5678-9012", 150.0);
        helloVouchers.put("2345-6789-0123", 300.0);
        routes();
    }

    /** The agent's books; a new agent starts with dialer PIN stock, qualifying SIMs and last month's PayNow. */
    public Books books(Agent a) {
        return books.computeIfAbsent(a.msisdn, m -> {
            Books b = new Books();
            b.dialerStock.put(10, 5);
            b.dialerStock.put(20, 5);
            String digits = m.substring(4);
            long now = System.currentTimeMillis();
            b.sims.add(new Sim("CCSP", "8927000" + digits + "1", "084" + digits.substring(0, 6) + "1", now - 86_400_000L));
            b.sims.add(new Sim("CCSP", "8927000" + digits + "2", "084" + digits.substring(0, 6) + "2", now - 2 * 86_400_000L));
            b.sims.add(new Sim("TMSP", "8927020" + digits + "3", "081" + digits.substring(0, 6) + "3", now - 86_400_000L));
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            b.payNow.add(new Earning("CCSP", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), 12, 120));
            b.payNow.add(new Earning("TMSP", c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), 4, 40));
            return b;
        });
    }

    private void routes() {
        dealer.server
                .route("POST", "*/WalletWebservice/v6/fundstransfer", this::fundsTransfer)
                .route("POST", "*/WalletWebservice/v6/linksubwallet", this::linkSubWallet)
                .route("POST", "*/WalletWebservice/v6/verifysubwalletotp", this::verifySubWallet)
                .route("POST", "*/WalletWebservice/v6/getsubwalletbalances", this::subWalletBalances)
                .route("POST", "*/Webservice/v6/cashout", this::bankCashOut)
                .route("POST", "*/Webservice/v6/transactions/{kind}", this::cashOutTransactions)
                .route("GET", "*/api/v1/qwallet/transaction/history", c -> page(c, "qwallet/transaction/history",
                        walletRows(dealer.caller(c))))
                .route("GET", "*/api/v1/statements", this::statement)
                .route("GET", "*/api/v1/hp/cashout/otp", this::hpOtp)
                .route("POST", "*/api/v1/hp/cashout", this::hpCashOut)
                .route("GET", "*/api/v1/hp/cashout/recent-cashout", this::hpRecent)
                .route("GET", "*/api/v1/hp/cashout/transaction/history", c -> page(c, "hp/cashout/transaction/history",
                        books(dealer.caller(c)).hpCashOuts))
                .route("POST", "*/api/v1/payment-gateway/cash-in/start-session", this::startSession)
                .route("POST", "*/api/v1/payment-gateway/cash-in/request-payment-token", this::paymentToken)
                .route("GET", "payments.example/pay/{reference}", this::cardPage)
                .route("POST", "payments.example/pay/{reference}", this::cardPay)
                .route("POST", "*/api/v1/payment-gateway/cash-in/credit-wallet", this::creditWallet)
                .route("POST", "*/api/v1/payment-gateway/cash-in/cancel-session", this::cancelSession)
                .route("POST", "*/api/v1/redeem/voucher", this::redeem)
                .route("GET", "*/api/v1/redeem/voucher/history", c -> page(c, "redeem/voucher/history",
                        books(dealer.caller(c)).redeemed))
                .route("GET", "*/api/v1/pay-now/balance", c -> ok(json("PayNowBalance", payNowBalance(books(dealer.caller(c))))))
                .route("GET", "*/api/v1/pay-now/agent-stats/{month}/{year}", this::payNowStats)
                .route("POST", "*/api/v1/pay-now/transfer", this::payNowTransfer)
                .route("GET", "*/api/v1/pay-now/transfer/history", c -> page(c, "pay-now/transfer/history",
                        books(dealer.caller(c)).payNowTransfers))
                .route("GET", "*/api/v1/qvouchers/retailers", this::retailers)
                .route("GET", "*/api/v1/qvouchers/retailers/{id}/vouchers", this::retailerVouchers)
                .route("POST", "*/api/v1/qvouchers/purchase", this::buyVouchers)
                .route("GET", "*/api/v1/qvouchers/history", c -> page(c, "qvouchers/history", books(dealer.caller(c)).vouchers))
                .route("GET", "*/api/v1/hmdialer/pins", this::dialerPins)
                .route("POST", "*/api/v2/hmdialer/purchase", this::buyDialerPin)
                .route("GET", "*/api/v1/hmdialer/history", c -> page(c, "hmdialer/history", books(dealer.caller(c)).dialerPins))
                .route("POST", "*/api/v1/hmdialer/resend", this::resendPin)
                .route("GET", "*/api/v1/xtenda/active-networks", this::activeNetworks)
                .route("GET", "*/api/v1/xtenda/{network}/qualifying-sims", this::qualifyingSims)
                .route("POST", "*/api/v1/xtenda/purchase", this::xtendaRecharge)
                .route("GET", "*/api/v1/xtenda/transaction/history", c -> page(c, "xtenda/transaction/history",
                        xtendaRows(books(dealer.caller(c)))))
                .route("GET", "*/api/v1/xtenda/performance/{week}", this::xtendaPerformance);
    }

    // ---- the wallet: v6 transfers, sub-wallets, bank cash-out

    /** The v6 caller (the AccessToken issued at login or check user), or a v6 refusal. */
    private Agent owner(Call c) {
        Agent a = dealer.agentByAccessToken(c.param("AccessToken"));
        if (a == null) throw new Failure(ok(v6("5247", "Access token invalid")));
        return a;
    }

    private Reply fundsTransfer(Call c) {
        Agent owner = owner(c);
        Agent from = family(owner, c.param("qagentid"));
        if (from == null) return ok(v6("6129", "QAgent invalid"));
        Agent to = dealer.agent(c.param("recipient"));
        if (to == null || !to.registered) return ok(v6("5264", "Recipient " + c.param("recipient") + " is not a QWallet"));
        if (to == from) return ok(v6("5271", "You cannot transfer to the same wallet"));
        double amount = amount(c.param("amount"));
        if (amount <= 0) return ok(v6("5276", "Amount invalid"));
        if (amount > from.balance) return ok(v6("5273", "Insufficient funds"));
        from.balance -= amount;
        to.balance += amount;
        String ref = ref("FT");
        record(from, ref, "Funds Transfer", to.msisdn, "Transfer to " + to.msisdn, -amount, 0);
        record(to, ref, "Funds Received", from.msisdn, "Transfer from " + from.msisdn, amount, 0);
        return ok(put(put(v6("200", "R " + money(amount) + " was transferred to " + to.msisdn + ". Ref: " + ref),
                "balance", money(owner.balance)), "sms", ""));
    }

    /** The owner itself or one of its linked sub-wallets, by QAgent id. */
    private Agent family(Agent owner, String qagentId) {
        if (owner.qagentId.equals(qagentId)) return owner;
        for (String m : books(owner).subWallets) {
            Agent sub = dealer.agent(m);
            if (sub != null && sub.qagentId.equals(qagentId)) return sub;
        }
        return null;
    }

    private Reply linkSubWallet(Call c) {
        Agent owner = owner(c);
        if (!owner.qagentId.equals(c.param("mqagentid"))) return ok(v6("6129", "QAgent invalid"));
        Agent sub = dealer.agent(c.param("submsisdn"));
        if (sub == null || !sub.registered) return ok(v6("5264", "Msisdn not found"));
        if (sub == owner) return ok(v6("5270", "You cannot link your own wallet"));
        Books b = books(owner);
        if (b.subWallets.contains(sub.msisdn)) return ok(v6("5269", "SubWallet already exists."));
        b.linking = sub.msisdn;
        b.linkOtp = digits(4);
        b.linkToken = digits(16);
        return ok(put(put(put(v6("200", "An OTP was sent to " + sub.msisdn), "OTP", b.linkOtp), "sms",
                "Your OTP to link your wallet is " + b.linkOtp), "AccessToken", b.linkToken));
    }

    private Reply verifySubWallet(Call c) {
        Agent owner = null;
        for (Map.Entry<String, Books> e : books.entrySet()) {
            if (e.getValue().linkToken != null && e.getValue().linkToken.equals(c.param("AccessToken"))) owner = dealer.agent(e.getKey());
        }
        if (owner == null || !owner.qagentId.equals(c.param("mqagentid"))) return ok(v6("5247", "Access token invalid"));
        Books b = books(owner);
        Agent sub = dealer.agent(c.param("submsisdn"));
        if (sub == null || !sub.msisdn.equals(b.linking)) return ok(v6("5264", "Msisdn not found"));
        if (!String.valueOf(b.linkOtp).equals(c.param("otp"))) return ok(v6("9211", "OTP invalid"));
        b.subWallets.add(sub.msisdn);
        b.linking = b.linkOtp = b.linkToken = null;
        return ok(put(put(v6("200", "Linked"), "sqagentid", sub.qagentId), "AccessToken", digits(16)));
    }

    private Reply subWalletBalances(Call c) {
        Agent owner = owner(c);
        JSONArray list = new JSONArray();
        for (String m : books(owner).subWallets) {
            Agent sub = dealer.agent(m);
            list.put(json("SQagentId", sub.qagentId, "msisdn", sub.msisdn, "balance", money(sub.balance)));
        }
        return ok(put(v6("200", "success"), "balance", list));
    }

    private Reply bankCashOut(Call c) {
        Agent a = owner(c);
        if (!a.qagentId.equals(c.param("qagentid"))) return ok(v6("6129", "QAgent invalid"));
        double amount = amount(c.param("amount"));
        if (amount <= 0) return ok(v6("5276", "Amount invalid"));
        if (amount > a.balance) return ok(v6("5273", "Insufficient funds"));
        a.balance -= amount;
        String ref = ref("SB");
        record(a, ref, "Standard Bank Cash Out", "Standard Bank", "Cash out at Standard Bank", -amount, 0);
        return ok(put(put(v6("200", "Your cash out of R " + money(amount) + " is ready. Withdrawal code: " + digits(6)
                + ". Ref: " + ref), "balance", money(a.balance)), "AccessToken", c.param("AccessToken")));
    }

    /** The last ten cash-outs (transactions/cashout) or bank cash-outs (transactions/standardbank). */
    private Reply cashOutTransactions(Call c) {
        Agent a = owner(c);
        String kind = c.vars.get("kind");
        if (!kind.equals("cashout") && !kind.equals("standardbank")) return ok(v6("404", "Unknown transactions " + kind));
        JSONArray list = new JSONArray();
        for (Tx t : books(a).wallet) {
            boolean bank = t.type.equals("Standard Bank Cash Out");
            if (list.length() < 10 && (bank || (kind.equals("cashout") && t.type.endsWith("Cash Out")))) {
                list.put(json("TransactionDate", time(t.time), "Recipient", t.linkedTo, "Amount", money(-t.amount),
                        "Cost", money(-t.amount + t.fee), "LinkedTo", t.linkedTo, "TransactionRefNum", t.ref,
                        "TransactionStatus", "Success", "TransactionFee", money(t.fee)));
            }
        }
        return ok(put(v6("200", "success"), "Transaction", list));
    }

    private List<JSONObject> walletRows(Agent a) {
        List<JSONObject> rows = new ArrayList<>();
        for (Tx t : books(a).wallet) {
            rows.add(json("TransactionRefNum", t.ref, "TransactionDate", time(t.time), "LinkedTo", t.linkedTo,
                    "TransactionStatus", "Success", "TransactionType", t.amount < 0 ? "D" : "C", "Amount", t.amount,
                    "Cost", t.amount - t.fee, "TransactionFee", t.fee));
        }
        return rows;
    }

    /**
     * One month of the statement (the current month, or ?month=yyyy-MM), newest first, with the link to the month
     * before it while older transactions exist.
     */
    private Reply statement(Call c) {
        Agent a = dealer.caller(c);
        String month = c.param("month");
        if (month == null) month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
        JSONArray list = new JSONArray();
        boolean older = false;
        for (Tx t : books(a).wallet) {
            String m = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date(t.time));
            if (m.equals(month)) {
                list.put(json("transaction_reference", t.ref, "datetime",
                        new SimpleDateFormat(TIME + "Z", Locale.ENGLISH).format(new Date(t.time)), "description", t.description,
                        "amount", t.amount, "discount", 0, "fee", t.fee, "type", t.type, "value", Math.abs(t.amount)));
            } else if (m.compareTo(month) < 0) {
                older = true;
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, 1);
        String display = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        String previous = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(cal.getTime());
        String endpoint = "https://api.agentportal.example/api/v1/statements";
        return ok(json("display", display, "start_date", month + "-01", "has_previous_month", older,
                "previous_month", older ? previous : null,
                "previous_month_url", older ? json("endpoint", endpoint, "rel", "?month=" + previous, "month_name", previous) : null,
                "transactions", list, "currency_configuration", json("currency_code", "ZAR", "currency_symbol", "R")));
    }

    // ---- HP cash-out

    private Reply hpOtp(Call c) {
        Books b = books(dealer.caller(c));
        b.hpOtp = digits(5);
        return ok(json("success", true));
    }

    private Reply hpCashOut(Call c) {
        Agent a = dealer.caller(c);
        Books b = books(a);
        String account = local(c.param("accountNumber"));
        if (account == null) throw fail(400, 4001, "Invalid HP account number");
        if (b.hpOtp == null || !b.hpOtp.equals(c.param("otp"))) throw fail(400, 9211, "Invalid OTP");
        double amount = amount(c.param("amount"));
        double fee = 10;
        if (amount <= 0) throw fail(400, 5276, "Invalid amount");
        if (amount + fee > a.balance) throw fail(400, 5273, "Insufficient balance");
        b.hpOtp = null;
        a.balance -= amount + fee;
        String reference = String.valueOf(c.param("reference")) + c.param("accountNumber");
        String ref = ref("HP");
        record(a, ref, "HP Cash Out", account, "HP cash out to " + account, -amount - fee, fee);
        b.hpCashOuts.add(0, json("Id", ids.incrementAndGet(), "HPReferenceNumber", reference, "HPNetworkTransactionID", ref,
                "QMartHPRef", ref, "Amount", (int) amount, "FirstName", a.profile.get("firstname"),
                "Surname", a.profile.get("surname"), "QAgentId", a.qagentId, "SettlementStatus", "complete",
                "Channel", "QMART", "ResponseCode", "00", "ResponseText", "Approved", "WalletTransactionRef", ref,
                "TransmissionDate", time(System.currentTimeMillis()), "CreatedAt", time(System.currentTimeMillis()),
                "UpdatedAt", time(System.currentTimeMillis()), "TransactionFee", fee, "Cost", amount + fee));
        return ok(json("response_code", 200, "response_description",
                "R " + money(amount) + " was cashed out to HP account " + account + ". Ref: " + ref));
    }

    private Reply hpRecent(Call c) {
        JSONArray list = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject o : books(dealer.caller(c)).hpCashOuts) {
            String reference = o.optString("HPReferenceNumber");
            if (!seen.contains(reference) && seen.size() < 5) {
                seen.add(reference);
                list.put(json("Id", o.opt("Id"), "HPReferenceNumber", reference));
            }
        }
        if (list.length() == 0) throw fail(404, 404, "No recent cash out found");
        return ok(list);
    }

    // ---- credit-card cash-in

    private Reply startSession(Call c) {
        Agent a = dealer.caller(c);
        CardSession s = new CardSession(ids.incrementAndGet(), a.msisdn, digits(12));
        cardSessions.put(s.id, s);
        return ok(json("sessionId", s.id, "success", true, "token", s.token));
    }

    private CardSession session(Agent a, String id) {
        CardSession s = null;
        try {
            s = cardSessions.get(Integer.parseInt(String.valueOf(id)));
        } catch (NumberFormatException ignored) {
        }
        if (s == null || !s.msisdn.equals(a.msisdn)) throw fail(404, 404, "Cash-in session not found");
        if (s.cancelled) throw fail(400, 400, "This cash-in session was cancelled");
        return s;
    }

    private Reply paymentToken(Call c) {
        CardSession s = session(dealer.caller(c), c.param("sessionId"));
        if (!s.token.equals(c.param("accessToken"))) throw fail(401, 401, "Payment token invalid");
        double amount = amount(c.param("amount"));
        if (amount < 10 || amount > 5000) throw fail(400, 400, "The amount must be between R 10 and R 5000");
        s.amount = amount;
        s.reference = "CC" + s.id + digits(4);
        String link = System.getProperty(StandInServer.PROPERTY, "http://127.0.0.1/") + "payments.example/pay/" + s.reference;
        return ok(json("paymentLink", link, "paymentReference", s.reference, "sessionId", String.valueOf(s.id),
                "success", true, "transactionRef", ref("CI")));
    }

    private CardSession byReference(String reference) {
        for (CardSession s : cardSessions.values()) if (reference.equals(s.reference)) return s;
        throw new Failure(html(404, "<p>Unknown payment</p>"));
    }

    /** The card page: a form for the card number. */
    private Reply cardPage(Call c) {
        CardSession s = byReference(c.vars.get("reference"));
        return html(200, "<form method=\"post\"><p>Pay R " + money(s.amount) + "</p>"
                + "<input name=\"card\"/><input name=\"expiry\"/><input name=\"cvv\"/><button>Pay</button></form>");
    }

    /** Paying on the card page: a card number that passes the Luhn check is charged; the page shows the result icon. */
    private Reply cardPay(Call c) {
        CardSession s = byReference(c.vars.get("reference"));
        String card = String.valueOf(c.param("card")).replaceAll("\\s", "");
        boolean ok = !s.cancelled && luhn(card) && String.valueOf(c.param("cvv")).matches("\\d{3}");
        if (ok) s.paid = true;
        return html(200, "<p>" + (ok ? "Payment successful" : "Payment declined") + "</p><img src=\"/payments.example/"
                + (ok ? "hellopaySuccessIcon.svg" : "hellopayFailedIcon.svg") + "\"/>");
    }

    private Reply creditWallet(Call c) {
        Agent a = dealer.caller(c);
        CardSession s = session(a, c.param("sessionId"));
        if (s.reference == null || !s.reference.equals(c.param("paymentReference"))) throw fail(404, 404, "Payment not found");
        if (!s.paid) throw fail(400, 400, "The card payment was not completed");
        if (s.credited) throw fail(400, 400, "This payment was already credited to your wallet");
        s.credited = true;
        a.balance += s.amount;
        record(a, s.reference, "Card Cash In", "Card", "Cash in by card", s.amount, 0);
        return ok(json("message", "R " + money(s.amount) + " was credited to your wallet", "success", true));
    }

    private Reply cancelSession(Call c) {
        CardSession s = session(dealer.caller(c), c.param("sessionId"));
        if (s.credited) throw fail(400, 400, "This payment was already credited to your wallet");
        s.cancelled = true;
        return ok(json("message", s.paid ? "Your card payment will be refunded" : "No payment was taken", "success", true));
    }

    // ---- Hello Foundation vouchers

    private Reply redeem(Call c) {
        Agent a = dealer.caller(c);
        String pin = String.valueOf(c.param("VoucherPin")).trim();
        Double amount = helloVouchers.get(pin);
        if (amount == null) throw fail(404, 404, "Invalid voucher pin");
        if (redeemedBy.containsKey(pin)) throw fail(400, 400, "This voucher has already been redeemed");
        redeemedBy.put(pin, a.msisdn);
        a.balance += amount;
        String ref = ref("HF");
        record(a, ref, "Voucher Redemption", pin, "Hello Foundation voucher " + pin, amount, 0);
        books(a).redeemed.add(0, json("Id", ids.incrementAndGet(), "Amount", money(amount), "Pin", pin, "IsRedeemed", 1,
                "RedeemDate", time(System.currentTimeMillis())));
        return ok(json("message", "Voucher " + pin + " redeemed: R " + money(amount) + " was added to your wallet"));
    }

    // ---- PayNow

    private static double payNowBalance(Books b) {
        double total = 0;
        for (Earning e : b.payNow) total += e.amount - e.settled;
        return Math.round(total * 100) / 100.0;
    }

    private Reply payNowStats(Call c) {
        Books b = books(dealer.caller(c));
        Calendar named = Calendar.getInstance();
        try {
            named.setTime(new SimpleDateFormat("MMMM", Locale.ENGLISH).parse(c.vars.get("month")));
        } catch (java.text.ParseException e) {
            throw fail(400, 400, "Invalid month " + c.vars.get("month"));
        }
        int month = named.get(Calendar.MONTH) + 1;
        int year = (int) amount(c.vars.get("year"));
        JSONArray list = new JSONArray();
        for (Earning e : b.payNow) {
            if (e.month == month && e.year == year) {
                list.put(json("AvailablePaynow", money(e.amount - e.settled), "Network", e.network,
                        "PaymentQID", "PN" + e.year + e.month + e.network, "PaynowSettled", money(e.settled),
                        "Quantity", String.valueOf(e.quantity)));
            }
        }
        return ok(list);
    }

    private Reply payNowTransfer(Call c) {
        Agent a = dealer.caller(c);
        Books b = books(a);
        double amount = amount(c.param("Amount"));
        if (amount <= 0) throw fail(400, 400, "Invalid amount");
        if (amount > payNowBalance(b) + 0.001) throw fail(400, 400, "The amount is more than your PayNow balance");
        double left = amount;
        for (Earning e : b.payNow) {
            double take = Math.min(left, e.amount - e.settled);
            e.settled += take;
            left -= take;
        }
        a.balance += amount;
        String ref = ref("PN");
        record(a, ref, "PayNow Transfer", "PayNow", "PayNow commission to wallet", amount, 0);
        b.payNowTransfers.add(0, json("TransactionRef", ref, "CommAmount", money(amount), "Msisdn", a.msisdn,
                "PaymentDate", time(System.currentTimeMillis())));
        return ok(json("message", "R " + money(amount) + " was moved to your wallet", "success", true));
    }

    // ---- QVoucher

    private Reply retailers(Call c) {
        dealer.caller(c);
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String[]> r : retailers.entrySet()) {
            list.put(json("id", r.getKey(), "name", r.getValue()[0], "terms", new JSONArray(List.of(r.getValue()[1].split("\\|")))));
        }
        return ok(list);
    }

    private Reply retailerVouchers(Call c) {
        dealer.caller(c);
        int retailer = (int) amount(c.vars.get("id"));
        if (!retailers.containsKey(retailer)) throw fail(404, 404, "Retailer not found");
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Object[]> v : retailerVouchers.entrySet()) {
            if (v.getValue()[0].equals(retailer)) {
                list.put(json("id", v.getKey(), "value", String.valueOf(v.getValue()[1]), "cost", money((Double) v.getValue()[2])));
            }
        }
        return ok(list);
    }

    private Reply buyVouchers(Call c) {
        Agent a = dealer.caller(c);
        String name = c.param("name");
        String cellphone = local(c.param("cellphone"));
        if (name == null || name.trim().isEmpty()) throw fail(400, 400, "Please enter the customer's name");
        if (cellphone == null) throw fail(400, 400, "Please enter a valid cellphone number");
        JSONArray wanted = c.json().optJSONArray("vouchers");
        if (wanted == null || wanted.length() == 0) throw fail(400, 400, "Please select a voucher");
        double total = 0;
        for (int i = 0; i < wanted.length(); i++) {
            JSONObject w = wanted.optJSONObject(i);
            Object[] v = retailerVouchers.get(w.optInt("id"));
            if (v == null) throw fail(404, 404, "Voucher " + w.opt("id") + " not found");
            if (w.optInt("quantity") <= 0) throw fail(400, 400, "Please select a quantity");
            total += (Double) v[2] * w.optInt("quantity");
        }
        if (total > a.balance) throw fail(400, 5273, "Insufficient balance");
        a.balance -= total;
        String ref = ref("QV");
        for (int i = 0; i < wanted.length(); i++) {
            JSONObject w = wanted.optJSONObject(i);
            Object[] v = retailerVouchers.get(w.optInt("id"));
            books(a).vouchers.add(0, json("id", ids.incrementAndGet(), "status", "Successful", "name", name.trim(),
                    "cell_phone", cellphone, "created_at", time(System.currentTimeMillis()), "quantity", w.optInt("quantity"),
                    "unit_cost", money((Double) v[2]), "shop_name", retailers.get((Integer) v[0])[0]));
        }
        record(a, ref, "QVoucher Purchase", cellphone, "Retailer vouchers for " + cellphone, -total, 0);
        return ok(json("message", "The vouchers were sent to " + cellphone + ". Ref: " + ref));
    }

    // ---- HM dialer PINs

    private Reply dialerPins(Call c) {
        Books b = books(dealer.caller(c));
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Double> d : dialerCost.entrySet()) {
            if (b.dialerStock.getOrDefault(d.getKey(), 0) > 0) list.put(json("value", d.getKey(), "cost", d.getValue()));
        }
        if (list.length() == 0) throw fail(404, 404, "You have no dialer PINs allocated");
        return ok(list);
    }

    private Reply buyDialerPin(Call c) {
        Agent a = dealer.caller(c);
        Books b = books(a);
        int value = (int) amount(c.param("value"));
        String recipient = local(c.param("recipient"));
        if (recipient == null) throw fail(400, 400, "Please enter a valid cellphone number");
        Double cost = dialerCost.get(value);
        if (cost == null || b.dialerStock.getOrDefault(value, 0) <= 0) throw fail(404, 404, "No R " + value + " PINs are available");
        if (cost > a.balance) throw fail(400, 5273, "Insufficient balance");
        a.balance -= cost;
        b.dialerStock.merge(value, -1, Integer::sum);
        String ref = ref("HM");
        record(a, ref, "HM Dialer PIN", recipient, "HM dialer R " + value + " PIN for " + recipient, -cost, 0);
        b.dialerPins.add(0, json("id", ids.incrementAndGet(), "recipient", recipient, "value", (double) value,
                "resend_count", 0, "updated", time(System.currentTimeMillis()), "pin", digits(12)));
        return ok(json("value", (double) value, "cost", cost));
    }

    private Reply resendPin(Call c) {
        Books b = books(dealer.caller(c));
        String id = c.param("pin_id");
        for (JSONObject p : b.dialerPins) {
            if (String.valueOf(p.opt("id")).equals(id)) {
                put(p, "resend_count", p.optInt("resend_count") + 1);
                put(p, "updated", time(System.currentTimeMillis()));
                return ok(json("message", "The PIN was sent again to " + p.optString("recipient")));
            }
        }
        throw fail(404, 404, "PIN not found");
    }

    // ---- Xtenda bonus

    private Reply activeNetworks(Call c) {
        dealer.caller(c);
        JSONArray list = new JSONArray();
        int id = 0;
        for (Map.Entry<String, Object[]> n : networks.entrySet()) {
            list.put(json("id", ++id, "NetworkCode", n.getKey(), "NetworkDisplayName", n.getValue()[0]));
        }
        return ok(json("success", true, "data", list));
    }

    private Reply qualifyingSims(Call c) {
        Agent a = dealer.caller(c);
        String network = c.vars.get("network");
        if (!networks.containsKey(network)) throw fail(404, 404, "Network " + network + " is not active");
        List<JSONObject> rows = new ArrayList<>();
        for (Sim s : books(a).sims) {
            if (s.network.equals(network) && s.recharged == 0) {
                rows.add(json("QAgentId", a.qagentId, "RicaDate", time(s.ricaDate), "SimSerial", s.serial,
                        "SerialNo", s.serial, "Msisdn", s.msisdn, "isSuccessful", "0"));
            }
        }
        return page(c, "xtenda/" + network + "/qualifying-sims", rows);
    }

    private Reply xtendaRecharge(Call c) {
        Agent a = dealer.caller(c);
        Object[] network = networks.get(c.param("networkCode"));
        if (network == null) throw fail(404, 404, "Network " + c.param("networkCode") + " is not active");
        Sim sim = null;
        for (Sim s : books(a).sims) if (s.serial.equals(c.param("simSerial")) && s.network.equals(c.param("networkCode"))) sim = s;
        if (sim == null) throw fail(404, 404, "SIM " + c.param("simSerial") + " does not qualify");
        if (sim.recharged != 0) throw fail(400, 400, "SIM " + sim.serial + " was already recharged");
        double amount = (Double) network[1];
        if (amount > a.balance) throw fail(400, 5273, "Insufficient balance");
        a.balance -= amount;
        sim.recharged = System.currentTimeMillis();
        record(a, ref("XB"), "Xtenda Recharge", sim.msisdn, network[0] + " first recharge for " + sim.msisdn, -amount, 0);
        return ok(json("message", sim.msisdn + " was recharged with R " + money(amount) + " " + network[0] + " airtime"));
    }

    private List<JSONObject> xtendaRows(Books b) {
        List<JSONObject> rows = new ArrayList<>();
        for (Sim s : b.sims) {
            if (s.recharged != 0) {
                rows.add(json("SimSerial", s.serial, "Network", networks.get(s.network)[0],
                        "FirstRechargeAmount", money((Double) networks.get(s.network)[1]), "RechargedDate", time(s.recharged)));
            }
        }
        rows.sort((x, y) -> y.optString("RechargedDate").compareTo(x.optString("RechargedDate")));
        return rows;
    }

    /** The agent's first recharges in an ISO week of this year, per network. */
    private Reply xtendaPerformance(Call c) {
        Agent a = dealer.caller(c);
        int week = (int) amount(c.vars.get("week"));
        JSONArray results = new JSONArray();
        int count = 0, total = 0;
        for (Map.Entry<String, Object[]> n : networks.entrySet()) {
            int firstCount = 0, firstAmount = 0;
            for (Sim s : books(a).sims) {
                if (s.network.equals(n.getKey()) && s.recharged != 0 && isoWeek(s.recharged) == week) {
                    firstCount++;
                    firstAmount += ((Double) n.getValue()[1]).intValue();
                }
            }
            count += firstCount;
            total += firstAmount;
            results.put(json("QAgentId", a.qagentId, "Network", n.getKey(), "NetworkDisplayName", n.getValue()[0],
                    "FirstRechargeCount", firstCount, "FirstRechargeAmount", firstAmount, "SecondRechargeCount", 0,
                    "SecondRechargeAmount", 0));
        }
        return ok(json("results", results, "totals", json("FirstRechargeCountTotal", count, "FirstRechargeAmountTotal", total,
                "SecondRechargeCountTotal", 0, "SecondRechargeAmountTotal", 0)));
    }

    private static int isoWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(4);
        c.setTimeInMillis(millis);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    // ---- helpers

    void record(Agent a, String ref, String type, String linkedTo, String description, double amount, double fee) {
        books(a).wallet.add(0, new Tx(ref, type, linkedTo, description, amount, fee, System.currentTimeMillis()));
    }

    /** A page (?page=n, 10 rows) of rows in the paginator's shape, with the next and previous pages as full URLs. */
    static Reply page(Call c, String path, List<JSONObject> rows) {
        int page = Math.max(1, (int) amount(c.param("page") == null ? "1" : c.param("page")));
        int from = (page - 1) * PAGE, to = Math.min(rows.size(), from + PAGE);
        JSONArray data = new JSONArray();
        for (int i = from; i < to; i++) data.put(rows.get(i));
        int last = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        return ok(json("current_page", page, "data", data, "first_page_url", API + path + "?page=1",
                "from", rows.isEmpty() ? null : from + 1, "last_page", last, "last_page_url", API + path + "?page=" + last,
                "next_page_url", page < last ? API + path + "?page=" + (page + 1) : null, "path", API + path,
                "per_page", String.valueOf(PAGE), "prev_page_url", page > 1 ? API + path + "?page=" + (page - 1) : null,
                "to", rows.isEmpty() ? null : to, "total", rows.size()));
    }

    private static boolean luhn(String card) {
        if (!card.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private String ref(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String money(double d) {
        return String.format(Locale.ENGLISH, "%.2f", d);
    }

    static String time(long millis) {
        return new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date(millis));
    }

    private static Reply ok(Object json) {
        return new Reply(200, json);
    }

    private static Reply html(int status, String body) {
        return new Reply(status, ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
    }

    private static JSONObject v6(String code, String detail) {
        return json("ResponseCode", code, "ResponseDetail", detail);
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.putOpt(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
