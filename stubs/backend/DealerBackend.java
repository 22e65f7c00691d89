// Stand-in for the dealer app's backend servers (api.retailer.example, api.mobileapp.example, api.agentportal.example,
// the v6 MobileWebservice hosts): the state they keep and their answers, served by StandInServer. State: agents
// (MSISDN, PIN, registration status, balance, profile and documents, accepted terms, dealer code or linked dealer,
// qVIP country, OTP), the v6 access tokens and the bearer tokens issued at login. Each answer is read from the request
// and that state, in the JSON shapes the app's models read (errors as {"errorCode","errorMessage"}; v6 replies as
// {"ResponseCode","ResponseDetail"}). Start it with DealerBackend.start(); later modules add routes to server.
package backend;

import backend.StandInServer.Call;
import backend.StandInServer.Failure;
import backend.StandInServer.Reply;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DealerBackend {
    private static final long OTP_LIFE = 5 * 60_000L;
    private static final long TOKEN_LIFE = 60 * 60_000L;

    public static final class Agent {
        public final String msisdn;
        public final String qagentId;
        public String pin;
        public String imei;
        public String imsi;
        /** False for a new registration until its OTP is verified. */
        public boolean registered;
        public boolean otpVerified;
        public String otp;
        public long otpExpires;
        public double balance;
        public boolean termsAccepted;
        public boolean ricaAllowed = true;
        public boolean portInAllowed;
        public boolean qvipEnabled = true;
        public int vpsSettings = 15;
        /** Set when the agent is a dealer. */
        public String dealerCode;
        /** The dealer code of the dealer this agent works for. */
        public String linkedDealerCode;
        public String vipCountry = "ZW";
        public String fcmToken;
        /** Profile field title (as the app names it: firstname, id_number, id_proof, ...) to value. */
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        /** Uploaded documents by document id. */
        public final Map<String, byte[]> documents = new ConcurrentHashMap<>();
        /** Set when the agent (a dealer) runs a shop. */
        public boolean shop;

        Agent(String msisdn, String qagentId) {
            this.msisdn = msisdn;
            this.qagentId = qagentId;
        }
    }

    public static final class Tile {
        public final int position;
        public final String name;
        public final String featureName;
        public boolean enabled = true;

        Tile(int position, String name, String featureName) {
            this.position = position;
            this.name = name;
            this.featureName = featureName;
        }
    }

    public static final class VipCountry {
        final String code, id, name, currency, iso;
        final double hp, hPay, qmart;

        VipCountry(String code, String id, String name, String currency, String iso, double hp, double hPay, double qmart) {
            this.code = code;
            this.id = id;
            this.name = name;
            this.currency = currency;
            this.iso = iso;
            this.hp = hp;
            this.hPay = hPay;
            this.qmart = qmart;
        }
    }

    private static final class Session {
        final String msisdn;
        final long expires;

        Session(String msisdn, long expires) {
            this.msisdn = msisdn;
            this.expires = expires;
        }
    }

    /** Profile fields: title, regex, required (y, n, p = for passports only). id_number's regex follows the ID type. */
    private static final String[][] FIELDS = {
            {"firstname", "[A-Za-z][A-Za-z' -]*", "y"}, {"surname", "[A-Za-z][A-Za-z' -]*", "y"},
            {"identification", "[123]", "y"}, {"id_number", "", "y"}, {"passport_expiry", "\\d{4}-\\d{2}-\\d{2}", "p"},
            {"email", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "n"}, {"alternative_phone_number", "0\\d{9}", "n"},
            {"street_number", "[0-9A-Za-z /-]+", "y"}, {"street_name", ".{2,}", "y"}, {"suburb", ".{2,}", "y"},
            {"city", ".{2,}", "y"}, {"province", ".{2,}", "y"}, {"postal_code", "\\d{4}", "y"}, {"country", ".{2,}", "y"},
            {"id_proof", "", "y"}, {"address_proof", "", "y"}};

    /** registerwalletonly: field, v6 code and detail when it is missing. */
    private static final String[][] REGISTRATION = {
            {"firstname", "8283", "No firstname attribute passed"}, {"surname", "2676", "No surname attribute passed"},
            {"identification", "4695", "No identification attribute passed"}, {"idNumber", "9596", "No idnumber attribute passed"},
            {"streetName", "1608", "No streetname attribute passed"}, {"suburb", "2130", "No suburb attribute passed"},
            {"city", "4300", "No city attribute passed"}, {"postalCode", "3399", "No postalcode attribute passed"},
            {"country", "5597", "No country attribute passed"}, {"province", "5274", "Province attribute not passed"}};

    public final StandInServer server = new StandInServer();
    /** Agents by MSISDN in local form (0XXXXXXXXX). */
    public final Map<String, Agent> agents = new ConcurrentHashMap<>();
    /** The dashboard tiles (dashboard/icons), by DashboardNavigationView position. */
    public final List<Tile> tiles = new CopyOnWriteArrayList<>();
    public final Map<String, VipCountry> vipCountries = new LinkedHashMap<>();
    /** The link of the dashboard's pop-up advert (its picture is served here); null for an advert without a link. */
    public String advertLink = "https://offers.mobileapp.example/qvip";
    /** Electricity, bill payment, traffic fines, Coca-Cola outlets and DMCP (the utility hub's servers). */
    public final UtilityBackend utility;
    /** Local airtime, data bundles, CellC deals and international airtime. */
    public final AirtimeBackend airtime;
    /** Wallet, cash-in and cash-out, statements, PayNow and the voucher and Xtenda sales. */
    public final WalletBackend wallet;
    /** Hello Paisa remittances to settle. */
    public final HpBackend hp;
    /** Bus tickets sold. */
    public final BusBackend bus;
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();
    /** The QStore market and QMoola endpoints and their state. */
    public final QStoreBackend qstore = new QStoreBackend(this);
    /** Serial lookup and the campaigns (MT, Happy Hour, Bonanza, QBonus), support, donation and QR rewards. */
    public final CampaignBackend campaign;
    /** Port-in, eSIM, QConnect and QWifi. */
    public final SimBackend sim;
    /** The dealer portal (profile, allocated stock) and the direct-sales orders. */
    public final DealerPortalBackend portal = new DealerPortalBackend(this);

    /** Starts the server on a free port of 127.0.0.1 and points the app at it (system property ixlevan.server). */
    public static DealerBackend start() throws IOException {
        DealerBackend backend = new DealerBackend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop();
    }

    private DealerBackend() {
        String[][] tileNames = {{"1", "Rica", "RICA"}, {"2", "Airtime", "Airtime & Data"}, {"3", "Electricity", "Electricity"},
                {"4", "QStore", "QStore"}, {"5", "QBonus", "QBonus"}, {"6", "QAssist", "QAssist"}, {"7", "Utility", "Utility Payments"},
                {"8", "QVoucher", "QVoucher"}, {"9", "QWallet", "QWallet"}, {"10", "Performance", "Performance"},
                {"11", "Moola", "Moola"}, {"12", "Support", "Support"}, {"13", "SerialLookup", "Serial Lookup"},
                {"14", "HmDialer", "HM Dialer"}, {"15", "Xtenda", "Xtenda"}, {"16", "Profile", "My Profile"},
                {"17", "Donation", "Donation"}, {"18", "QRScanner", "QR Scanner"}, {"21", "PortIn", "Port-In"},
                {"22", "PayNow", "PayNow"}, {"25", "MyDealer", "My Dealer Portal"}, {"26", "ESim", "eSIM"},
                {"27", "QWifi", "QWIFI"}, {"28", "MTCampaign", "MT Campaign"}, {"29", "HappyHourCampaign", "Happy Hour"},
                {"30", "CashIn", "Cash In"}, {"31", "AirtimeBonanza", "Airtime Bonanza"}, {"32", "QVIP", "qVIP"},
                {"33", "PlaceOrder", "Place Order"}, {"34", "QConnect", "QConnect"}};
        for (String[] t : tileNames) tiles.add(new Tile(Integer.parseInt(t[0]), t[1], t[2]));
        for (VipCountry v : new VipCountry[]{
                new VipCountry("ZW", "1", "Zimbabwe", "USD", "ZWE", 0.054, 0.053, 0.055),
                new VipCountry("MW", "2", "Malawi", "MWK", "MWI", 94.2, 93.8, 95.1),
                new VipCountry("MZ", "3", "Mozambique", "MZN", "MOZ", 3.45, 3.41, 3.48),
                new VipCountry("NG", "4", "Nigeria", "NGN", "NGA", 84.1, 83.5, 85.0),
                new VipCountry("BD", "5", "Bangladesh", "BDT", "BGD", 6.45, 6.41, 6.52),
                new VipCountry("PK", "6", "Pakistan", "PKR", "PAK", 15.2, 15.0, 15.4)}) {
            vipCountries.put(v.code, v);
        }
        Agent dealer = addAgent("0830000001", "2468", "Thabo", "Mokoena", "8001015009087");
        dealer.dealerCode = "D1001";
        dealer.balance = 5000;
        Agent agent = addAgent("0820000001", "1357", "Lerato", "Dlamini", "9202204720082");
        agent.balance = 250;
        agent.linkedDealerCode = dealer.dealerCode;
        for (Agent a : new Agent[]{dealer, agent}) {
            a.profile.putAll(Map.of("street_number", "12", "street_name", "Main Road", "suburb", "Orlando",
                    "city", "Soweto", "province", "Gauteng", "postal_code", "1804", "country", "South Africa"));
        }
        routes();
        airtime = new AirtimeBackend(this);
        utility = new UtilityBackend(this);
        wallet = new WalletBackend(this);
        hp = new HpBackend(this);
        bus = new BusBackend(this);
        new PerformanceBackend(this);
        campaign = new CampaignBackend(this);
        sim = new SimBackend(this);
    }

    /** Adds a registered agent with an RSA ID (identification 1). */
    public Agent addAgent(String msisdn, String pin, String firstName, String surname, String idNumber) {
        Agent a = new Agent(local(msisdn), "QA" + ids.incrementAndGet());
        a.pin = pin;
        a.registered = true;
        a.profile.putAll(Map.of("firstname", firstName, "surname", surname, "identification", "1", "id_number", idNumber));
        agents.put(a.msisdn, a);
        return a;
    }

    /** The agent with this MSISDN (any of 0821234567, 27821234567, +27 82 123 4567), or null. */
    public Agent agent(String msisdn) {
        String m = local(msisdn);
        return m == null ? null : agents.get(m);
    }

    private void routes() {
        server.route("POST", "*/api/v1/auth/login", this::login)
                .route("POST", "*/api/v1/auth/pin/length", this::pinLength)
                .route("POST", "*/api/v1/auth/pin/forgot", this::forgotPin)
                .route("POST", "*/api/v1/auth/pin/confirm", this::confirmPin)
                .route("POST", "*/api/v1/qstore/qstoreauth", this::qstoreToken)
                .route("GET", "*/api/v1/dashboard/icons", c -> ok(icons()))
                .route("GET", "*/pictures/{file}", this::picture)
                .route("GET", "*/api/v1/balance", c -> ok(balance(caller(c))))
                .route("GET", "*/api/v1/qvip/rates", c -> ok(json("data", rates(caller(c), false), "success", true)))
                .route("GET", "*/api/v1/qvip/rates-details", c -> ok(json("data", rates(caller(c), true), "success", true)))
                .route("GET", "*/api/v1/qvip/countries", this::countries)
                .route("PUT", "*/api/v1/qvip/country/{code}", this::setVipCountry)
                .route("POST", "*/api/v1/myDealer/link", this::link)
                .route("DELETE", "*/api/v1/myDealer/link/{agent}", this::unlink)
                .route("GET", "*/api/v1/myDealer/link/{dealerCode}", this::linkedWorkers)
                .route("POST", "*/api/v1/rica/termsAndConditions/accept", this::acceptTerms)
                .route("POST", "*/api/v1/fcm/register", this::registerFcm)
                .route("GET", "*/api/v1/profile", c -> ok(profile(caller(c))))
                .route("PUT", "*/api/v1/profile", this::updateProfile)
                .route("POST", "*/api/v1/profile/document", this::uploadDocument)
                .route("POST", "*/MobileWebservice/v6/checkuserv2", this::checkUser)
                .route("POST", "*/MobileWebservice/v6/registeruser", this::registerUser)
                .route("POST", "*/MobileWebservice/v6/registerwalletonly", this::registerWallet)
                .route("POST", "*/MobileWebservice/v6/sendotp", this::sendOtp)
                .route("POST", "*/MobileWebservice/v6/verifyotp", this::verifyOtp)
                .route("POST", "*/MobileWebservice/v6/ussdverification", this::ussdVerification)
                .route("POST", "*/MobileWebservice/v6/logout", this::logout);
    }

    // ---- login, PIN, tokens

    private Reply login(Call c) {
        if (blank(c.param("msisdn"))) throw fail(400, 7256, "No msisdn attribute passed");
        if (blank(c.param("pin"))) throw fail(400, 9608, "Pin not passed");
        Agent a = agent(c.param("msisdn"));
        if (a == null) throw fail(400, 5264, "Msisdn not found");
        if (!a.registered) throw fail(400, 6721, "Invalid User");
        if (!a.pin.equals(c.param("pin"))) throw fail(400, 8213, "Incorrect Pin. Please try again");
        a.imei = c.param("imei");
        a.imsi = c.param("imsi");
        return ok(json("qagentid", a.qagentId, "first_name", a.profile.get("firstname"), "balance", a.balance,
                "is_rica_allowed", a.ricaAllowed, "terms_and_conditions_accepted", a.termsAccepted,
                "rica_tnc_link", "https://terms.example/rica", "is_port_in_allowed", a.portInAllowed,
                "is_profile_complete", complete(a), "is_fica_compliant", fica(a), "is_qvip_enabled", a.qvipEnabled,
                "is_bus_tickets_ixlevan_enabled", true,
                "vps_settings", a.vpsSettings, "dealer_code", a.dealerCode, "is_happy_hour_campaign_enabled", campaign.happyHourCampaign, "is_active_dealer", a.dealerCode != null,
                "is_linked_worker", a.linkedDealerCode != null, "linked_dealer_code", a.linkedDealerCode,
                "app_status", json("updateStatus", 0, "msg", "", "vps_settings", a.vpsSettings, "imageurl", "",
                        "latestversion", c.param("appVersion")),
                "token", bearer(a), "legacy", json("AccessToken", accessToken(a.msisdn)), "is_shop", a.shop,
                "is_instant_hp_cashout_enabled", true, "min_hp_cashout_allowed", 50, "max_hp_cashout_allowed", 3000,
                "hp_cashout_fee", 10, "standard_bank_cashout_fee", 0,
                "airtime_data_banner", pictureUrl("airtime_data_banner"), "qwifi_banner", pictureUrl("qwifi_banner"),
                "QRYesNoQuestionText", "Did a salesman visit your shop today?"));
    }

    private Reply pinLength(Call c) {
        Agent a = agent(c.param("msisdn"));
        if (a == null) throw fail(400, 5264, "Msisdn not found");
        return ok(json("PinLength", a.pin.length()));
    }

    private Reply forgotPin(Call c) {
        Agent a = agent(c.param("msisdn"));
        if (a == null) throw fail(400, 5264, "Msisdn not found");
        if (!a.registered) throw fail(400, 6721, "Invalid User");
        newOtp(a, 6);
        return ok(json("response_code", 200, "description", "An OTP was sent to " + a.msisdn,
                "otp_expiry_date", time(a.otpExpires, "yyyy-MM-dd HH:mm:ss"), "idType", a.profile.get("identification")));
    }

    private Reply confirmPin(Call c) {
        Agent a = agent(c.param("msisdn"));
        if (a == null) throw fail(400, 5264, "Msisdn not found");
        if (!otpMatches(a, c.param("otp"))) throw fail(400, 9211, "OTP invalid");
        if (!String.valueOf(c.param("idPassport")).trim().equalsIgnoreCase(a.profile.get("id_number"))) {
            throw fail(400, 5238, "ID number invalid");
        }
        String pin = c.param("new_pin");
        if (pin == null || !pin.matches("\\d{4,6}")) throw fail(400, 5254, "New pin invalid");
        a.pin = pin;
        a.otp = null;
        return ok(json("response_code", 200, "description", "Your PIN has been changed"));
    }

    /** Trades the v6 access token of an agent (qagentid + AccessToken) for a new bearer token. */
    private Reply qstoreToken(Call c) {
        String owner = accessTokens.get(String.valueOf(c.param("accessToken")));
        Agent a = owner == null ? null : agents.get(owner);
        if (a == null || !a.qagentId.equals(c.param("qagentid"))) throw fail(401, 5247, "Access token invalid");
        return ok(bearer(a));
    }

    // ---- dashboard, balance, qVIP, dealer link, terms, FCM

    private JSONObject icons() {
        JSONArray icons = new JSONArray();
        for (Tile t : tiles) {
            icons.put(json("Name", t.name, "Position", t.position, "FeatureName", t.featureName, "Enabled", t.enabled));
        }
        return json("icons", icons, "popupImageEnabled", true, "popupImageUri", pictureUrl("advert"), "popupImageLink", advertLink,
                "xTendaHistoryFeatureEnabled", true, "qWalletVoucherFeatureEnabled", true);
    }

    /** The address of a picture that this server serves (the app's image loader fetches it as given). */
    static String pictureUrl(Object name) {
        return System.getProperty(StandInServer.PROPERTY) + "cdn.mobileapp.example/pictures/" + name + ".png";
    }

    /** pictures/{name}.png: a plain placeholder, one solid colour taken from the name. */
    private Reply picture(Call c) throws IOException {
        return Reply.picture(c.vars.get("file"), 320, 120);
    }

    private static JSONObject balance(Agent a) {
        return json("currency_configuration", json("currency_code", "ZAR", "currency_symbol", "R"),
                "qwallet", json("balance", a.balance, "transfer_min", "10", "transfer_max", "5000", "cash_out_min", "50",
                        "cash_out_max", "3000", "transfer_sub_wallet_min", "10", "transfer_sub_wallet_max", "2000",
                        "local_airtime_min", "2", "local_airtime_max", "1000", "depletion_amount", 0, "depleted", a.balance <= 0),
                "qassist", json("commission", 0, "initial_outstanding", 0, "outstanding_fee", 0, "qassist_taken", 0,
                        "total_outstanding", 0, "previous_commissions", 0));
    }

    private JSONObject rates(Agent a, boolean details) {
        VipCountry v = vipCountries.get(a.vipCountry);
        JSONObject data = json("country", v.name, "countryCurrency", v.currency,
                "rates", json("hpRates", v.hp, "hPayRates", v.hPay, "qmartRates", v.qmart, "displayIFNull", "N/A"),
                "ratesTextDisplay", json("hpRates", "1 ZAR = " + v.hp + " " + v.currency, "hPayRates",
                        "1 ZAR = " + v.hPay + " " + v.currency, "qmartRates", "1 ZAR = " + v.qmart + " " + v.currency),
                "ratesStatus", json("hpStatus", a.qvipEnabled, "hPayStatus", a.qvipEnabled, "qmartStatus", a.qvipEnabled),
                "showRatesStatus", true);
        return details ? put(data, "isQVIPQualifier", a.qvipEnabled) : put(data, "countryFlag", flag(v));
    }

    private Reply countries(Call c) {
        caller(c);
        JSONArray list = new JSONArray();
        for (VipCountry v : vipCountries.values()) {
            list.put(json("CountryCode", v.code, "CountryCurrency", v.currency, "CountryId", v.id, "CountryName", v.name,
                    "CountryFlag", flag(v), "CountryISOCode", v.iso));
        }
        return ok(json("data", list, "success", true));
    }

    private Reply setVipCountry(Call c) {
        Agent a = caller(c);
        VipCountry v = vipCountries.get(c.vars.get("code"));
        if (v == null) throw fail(404, 404, "Country " + c.vars.get("code") + " is not a qVIP country");
        a.vipCountry = v.code;
        return ok(json("message", "Your qVIP country is now " + v.name, "success", true));
    }

    private Reply link(Call c) {
        Agent dealer = caller(c);
        if (dealer.dealerCode == null || !dealer.msisdn.equals(local(c.param("dealerMobileNo")))) {
            throw fail(403, 403, "Only the dealer can link agents to this dealer");
        }
        Agent worker = agent(c.param("agentsMobileNo"));
        if (worker == null) throw fail(404, 5264, "Msisdn not found");
        if (worker.linkedDealerCode != null) throw fail(400, 5269, "Agent is already linked to dealer " + worker.linkedDealerCode);
        worker.linkedDealerCode = dealer.dealerCode;
        return new Reply(201, json("success", true, "message", worker.profile.get("firstname") + " is now linked to " + dealer.dealerCode));
    }

    /** An agent unlinks itself, or its dealer unlinks it. */
    private Reply unlink(Call c) {
        Agent caller = caller(c);
        Agent worker = agent(c.vars.get("agent"));
        if (worker == null) throw fail(404, 5264, "Msisdn not found");
        String dealerCode = worker.linkedDealerCode;
        if (dealerCode == null) throw fail(400, 400, "This agent is not linked to a dealer");
        if (caller != worker && !dealerCode.equals(caller.dealerCode)) throw fail(403, 403, "Only the agent or its dealer can unlink");
        worker.linkedDealerCode = null;
        return ok(json("success", true, "message", worker.msisdn + " is no longer linked to " + dealerCode));
    }

    private Reply linkedWorkers(Call c) {
        String dealerCode = c.vars.get("dealerCode");
        if (!dealerCode.equals(caller(c).dealerCode)) throw fail(403, 403, "Only the dealer can list its agents");
        JSONArray workers = new JSONArray();
        for (Agent a : agents.values()) {
            if (dealerCode.equals(a.linkedDealerCode)) {
                workers.put(json("agentId", a.qagentId, "channel", "ixlevan", "firstName", a.profile.get("firstname"),
                        "msisdn", a.msisdn, "surname", a.profile.get("surname")));
            }
        }
        return ok(json("data", workers, "message", workers.length() + " linked agents", "success", true));
    }

    private Reply acceptTerms(Call c) {
        Agent a = caller(c);
        a.termsAccepted = true;
        return ok(json("message", "Terms and conditions accepted", "Success", true, "ricaEligible", a.ricaAllowed));
    }

    private Reply registerFcm(Call c) {
        Agent a = caller(c);
        a.fcmToken = c.param("fcmtoken");
        return ok(json("fcmtoken", a.fcmToken));
    }

    // ---- profile and documents

    private JSONObject profile(Agent a) {
        JSONArray fields = new JSONArray();
        for (String[] f : FIELDS) {
            boolean valid = valid(a, f);
            String message = f[0].equals("id_proof") ? "Please upload your identity document"
                    : f[0].equals("address_proof") ? "Please upload a proof of address" : "Please enter a valid " + f[0].replace('_', ' ');
            fields.put(json("title", f[0], "value", a.profile.get(f[0]), "is_valid", valid, "is_required", required(a, f),
                    "regex", regex(a, f), "message", message));
        }
        return json("is_complete", complete(a), "fields", fields, "is_fica_compliant", fica(a));
    }

    private Reply updateProfile(Call c) {
        Agent a = caller(c);
        for (String[] f : FIELDS) {
            String value = f[0].endsWith("_proof") ? null : c.param(f[0]);
            if (value != null) a.profile.put(f[0], value.trim());
        }
        return ok(profile(a));
    }

    private Reply uploadDocument(Call c) {
        Agent a = caller(c);
        if (c.param("qagent_id") != null && !a.qagentId.equals(c.param("qagent_id"))) throw fail(403, 6129, "QAgent invalid");
        String type = String.valueOf(c.param("document_type"));
        String field = type.equals("ADDRESS") ? "address_proof" : type.equals("RSA_ID") || type.equals("PASSPORT") ? "id_proof" : null;
        if (field == null) throw fail(400, 400, "Unknown document type " + type);
        byte[] file = c.file("file");
        if (file == null || file.length == 0) throw fail(400, 400, "No document attached");
        String id = "DOC" + ids.incrementAndGet();
        a.documents.put(id, file);
        a.profile.put(field, id);
        return ok(json("document_status", 1, "document_id", id, "message", "Document received"));
    }

    private static boolean required(Agent a, String[] f) {
        return f[2].equals("p") ? "2".equals(a.profile.get("identification")) : f[2].equals("y");
    }

    private static String regex(Agent a, String[] f) {
        if (!f[0].equals("id_number")) return f[1];
        return "1".equals(a.profile.get("identification")) ? "\\d{13}" : "[A-Za-z0-9]{5,20}";
    }

    private static boolean valid(Agent a, String[] f) {
        String value = a.profile.get(f[0]);
        if (blank(value)) return !required(a, f);
        return regex(a, f).isEmpty() || value.matches(regex(a, f));
    }

    private static boolean complete(Agent a) {
        for (String[] f : FIELDS) if (!valid(a, f)) return false;
        return true;
    }

    private static boolean fica(Agent a) {
        for (String[] f : FIELDS) {
            if ((f[0].equals("id_number") || f[0].endsWith("_proof")) && (blank(a.profile.get(f[0])) || !valid(a, f))) return false;
        }
        return true;
    }

    // ---- v6: check user, registration, OTP, USSD verification, logout

    private Reply checkUser(Call c) {
        if (blank(c.param("msisdn"))) return ok(v6("623", "error"));
        String msisdn = local(c.param("msisdn"));
        if (msisdn == null) return ok(v6("8565", "error"));
        Agent a = agents.get(msisdn);
        return ok(put(v6("200", a != null && a.registered ? "TRUE" : "FALSE"), "AccessToken", accessToken(msisdn)));
    }

    /** An agent known to the backend links this device: an OTP goes to the MSISDN. */
    private Reply registerUser(Call c) {
        Agent a = device(c);
        if (a == null || !a.registered) return ok(v6("5264", "Msisdn not found"));
        a.imei = c.param("imei");
        a.imsi = c.param("imsi");
        a.otpVerified = false;
        return ok(otpSent(a));
    }

    /** A new agent: kept unregistered (PIN = the MSISDN's last 4 digits) until its OTP is verified. */
    private Reply registerWallet(Call c) {
        Agent old = device(c);
        if (old != null && old.registered) return ok(v6("5248", "Msisdn already registered"));
        for (String[] r : REGISTRATION) if (blank(c.param(r[0]))) return ok(v6(r[1], r[2]));
        Agent a = new Agent(local(c.param("msisdn")), "QA" + ids.incrementAndGet());
        a.pin = a.msisdn.substring(6);
        a.imei = c.param("imei");
        a.imsi = c.param("imsi");
        for (String[] f : FIELDS) {
            String value = c.param(f[0]);
            if (value != null) a.profile.put(f[0], value.trim());
        }
        agents.put(a.msisdn, a);
        return ok(otpSent(a));
    }

    private Reply sendOtp(Call c) {
        Agent a = device(c);
        return ok(a == null ? v6("5264", "Msisdn not found") : otpSent(a));
    }

    private Reply verifyOtp(Call c) {
        Agent a = device(c);
        if (a == null) return ok(v6("5264", "Msisdn not found"));
        if (!otpMatches(a, c.param("otp"))) return ok(v6("9211", "FALSE"));
        a.otp = null;
        a.otpVerified = true;
        a.registered = true;
        return ok(v6("200", "TRUE"));
    }

    /** The USSD step confirms a registration whose OTP was verified; otherwise it reports FALSE. */
    private Reply ussdVerification(Call c) {
        Agent a = device(c);
        if (a == null) return ok(v6("5264", "Msisdn not found"));
        return ok(v6("200", a.otpVerified ? "TRUE" : "FALSE"));
    }

    private Reply logout(Call c) {
        String owner = accessTokens.get(String.valueOf(c.param("AccessToken")));
        Agent a = owner == null ? null : agents.get(owner);
        if (a == null || !a.qagentId.equals(c.param("qagentid"))) return ok(v6("5247", "Access token invalid"));
        accessTokens.values().removeIf(a.msisdn::equals);
        sessions.values().removeIf(s -> s.msisdn.equals(a.msisdn));
        return ok(v6("200", "Logged out"));
    }

    /** The v6 caller: the AccessToken must be the one issued for the body's msisdn. Returns that agent or null. */
    Agent device(Call c) {
        String msisdn = local(c.param("msisdn"));
        if (msisdn == null || !msisdn.equals(accessTokens.get(String.valueOf(c.param("AccessToken"))))) {
            throw new Failure(new Reply(200, v6("5247", "Access token invalid")));
        }
        return agents.get(msisdn);
    }

    private JSONObject otpSent(Agent a) {
        return put(v6("200", "success"), "ResponseSMS",
                "Welcome+to+Q-Rica.+Your+OTP+is:+" + newOtp(a, 4) + "+.+Please+enter+this+OTP+on+your+Q-Rica+App+to+verify+");
    }

    // ---- tokens, OTPs, helpers

    /** The agent whose bearer token (issued at login or qstoreauth) the call carries. */
    Agent caller(Call c) {
        String auth = String.valueOf(c.header("Authorization"));
        Session s = sessions.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
        if (s == null || s.expires < System.currentTimeMillis() || !agents.containsKey(s.msisdn)) {
            throw fail(401, 510, "Your session has expired, please log in again");
        }
        return agents.get(s.msisdn);
    }

    /** The agent that this v6 AccessToken was issued to, or null. */
    public Agent agentByAccessToken(String token) {
        String owner = token == null ? null : accessTokens.get(token);
        return owner == null ? null : agents.get(owner);
    }

    private JSONObject bearer(Agent a) {
        String jwt = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + TOKEN_LIFE;
        sessions.put(jwt, new Session(a.msisdn, expires));
        return json("jwt", jwt, "expiry_date", time(expires, "yyyy-MM-dd HH:mm:ssZ"));
    }

    private String accessToken(String msisdn) {
        String token = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(token, msisdn);
        return token;
    }

    private String newOtp(Agent a, int digits) {
        StringBuilder otp = new StringBuilder();
        for (int i = 0; i < digits; i++) otp.append(random.nextInt(10));
        a.otp = otp.toString();
        a.otpExpires = System.currentTimeMillis() + OTP_LIFE;
        return a.otp;
    }

    private static boolean otpMatches(Agent a, String otp) {
        return a.otp != null && a.otp.equals(otp) && a.otpExpires > System.currentTimeMillis();
    }

    private static String flag(VipCountry v) {
        return "https://flags.example/isoFlags/" + v.iso + "@3x.png";
    }

    /** 0821234567, 27821234567 and +27 82 123 4567 all give 0821234567; anything else gives null. */
    static String local(String msisdn) {
        if (msisdn == null) return null;
        String digits = msisdn.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("27")) digits = "0" + digits.substring(2);
        return digits.matches("0\\d{9}") ? digits : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String time(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static Reply ok(Object json) {
        return new Reply(200, json);
    }

    static Failure fail(int status, int errorCode, String errorMessage) {
        return new Failure(new Reply(status, json("errorCode", errorCode, "errorMessage", errorMessage)));
    }

    static JSONObject v6(String code, String detail) {
        return json("ResponseCode", code, "ResponseDetail", detail);
    }

    /** A JSON object from key, value pairs; a null value leaves its key out. */
    static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) put(o, (String) pairs[i], pairs[i + 1]);
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
