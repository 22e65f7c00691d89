// Stand-in for the Hello Paisa remittance endpoints that the dealer app's hp package calls (api.agentportal.example
// v2 hellopaisa validatereference and transaction/settle, api.mobileapp.example v2 hellopaisa/transaction/history;
// the v6 platform login sarbloginapi of api.acmeline.example and the beneficiary OTP steps of service.example, whose
// second step's names customerbeneficiaryvalidation, resendcustomerbeneficiaryvalidation and
// customerbeneficiaryverifyotp are the ones AddRecipientStepTwo uses). State: the remittances waiting to be settled, by
// reference number, each agent's settlements, the Hello Paisa customers (by MSISDN, with their beneficiaries), the
// OTPs sent to them and the platform access tokens. Settling takes the remittance's amount off the agent's wallet and
// shows it in the history; an unknown or settled reference, or an amount outside the remittance's settlement limits,
// is refused; an unknown customer or a wrong OTP is refused in the v6 form {"ResponseCode","ResponseDetail"}.
// Creating a remittance (CreateTransactionVerifyCustomer -> AddTransactionListRecipients -> AddRemittanceActivity):
// the customer is verified by OTP (v6 generate/resend/verifyaddtransactionotp), the customer's beneficiaries are
// listed (v6 getbeneficiaries, with the session re-login sarbloginapi of service.example) and an FX offer from rand to
// the beneficiary's currency is made (v6 fxservice_offer), kept by OfferId with its expiry five minutes on.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import static backend.DealerBackend.fail;
import static backend.DealerBackend.json;
import static backend.DealerBackend.ok;

public final class HpBackend {
    /** A remittance to be settled at an agent: its beneficiary, amount and fee in rand, and whether it was settled. */
    public static final class Remittance {
        public final String reference, firstName, lastName, country, currency;
        public final double amount, fee, rate;
        public String settledBy;

        Remittance(String reference, String firstName, String lastName, String country, String currency, double amount, double fee, double rate) {
            this.reference = reference;
            this.firstName = firstName;
            this.lastName = lastName;
            this.country = country;
            this.currency = currency;
            this.amount = amount;
            this.fee = fee;
            this.rate = rate;
        }
    }

    /** A Hello Paisa customer: the OTP last sent to the phone, its failed tries, the beneficiary being added and those added. */
    public static final class Customer {
        public final String hpId, msisdn;
        public String idType = "Passport";
        public double balance;
        public String otp;
        public int attempts;
        public JSONObject pending;
        public final List<JSONObject> beneficiaries = new CopyOnWriteArrayList<>();

        public Customer(String hpId, String msisdn) {
            this.hpId = hpId;
            this.msisdn = msisdn;
        }
    }

    private final DealerBackend dealer;
    public final Map<String, Customer> customers = new ConcurrentHashMap<>();
    private final Set<String> platformTokens = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    public final Map<String, Remittance> remittances = new ConcurrentHashMap<>();
    /** The rates of rand to a currency: units of the currency a rand buys, rands a US dollar buys. */
    public final Map<String, Double> rates = new ConcurrentHashMap<>(Map.of("USD", 0.054, "MWK", 94.2));
    /** The FX offers made, by OfferId: the customer's HpId, the currency, the rate and when the offer expires. */
    public final Map<String, JSONObject> offers = new ConcurrentHashMap<>();
    /** Settlements (history rows) by agent MSISDN, newest first. */
    public final Map<String, List<JSONObject>> settled = new ConcurrentHashMap<>();

    HpBackend(DealerBackend dealer) {
        this.dealer = dealer;
        for (Remittance r : new Remittance[]{
                new Remittance("20241201000001", "Tendai", "Moyo", "ZW", "USD", 200, 20, 0.054),
                new Remittance("20241201000002", "Chikondi", "Banda", "MW", "MWK", 150, 15, 94.2)}) {
            remittances.put(r.reference, r);
        }
        customers.put("0821112222", new Customer("HP7001", "0821112222"));
        Customer sender = new Customer("HP7002", "0821113333");
        sender.beneficiaries.add(json("BeneficiaryName", "Tendai", "BeneficiarySurname", "Moyo", "BeneficiaryCellNo", "0771234567",
                "BeneficairyId", "B9001", "Country", "Zimbabwe", "CountryId", "263", "CountryCode", "ZW", "CurrencyCode", "USD",
                "BankDetails", "CBZ Bank 01234567", "BankId", "17", "PartnerId", "4"));
        customers.put(sender.msisdn, sender);
        dealer.server
                .route("POST", "*/api/v2/hellopaisa/validatereference", this::validateReference)
                .route("POST", "*/api/v2/hellopaisa/transaction/settle", this::settle)
                .route("POST", "*/ShopcoMobileWebservice/v6/sarbloginapi", this::platformLogin)
                .route("POST", "*/MobileWebservice/v6/sarbloginapi", this::platformLogin)
                .route("POST", "*/MobileWebservice/v6/generateaddtransactionotp", c -> sendOtp(customer(c)))
                .route("POST", "*/MobileWebservice/v6/resendaddtransactionotp", c -> sendOtp(customer(c)))
                .route("POST", "*/MobileWebservice/v6/verifyaddtransactionotp", c -> {
                    Customer cu = customer(c);
                    return verify(cu, c, json("ResponseCode", 200, "ResponseDetail", "Customer verified", "HpId", cu.hpId, "CustomerIdType", cu.idType));
                })
                .route("POST", "*/MobileWebservice/v6/getbeneficiaries", this::beneficiaries)
                .route("POST", "*/MobileWebservice/v6/fxservice_offer", this::offer)
                .route("POST", "*/Webservice/v6/generatebeneficiaryotp", c -> sendOtp(customer(c)))
                .route("POST", "*/Webservice/v6/resendbeneficiaryotp", c -> sendOtp(customer(c)))
                .route("POST", "*/Webservice/v6/verifybeneficiaryotp", c -> {
                    Customer cu = customer(c);
                    return verify(cu, c, json("ResponseCode", 200, "ResponseDetail", "Customer verified", "HpId", cu.hpId));
                })
                .route("POST", "*/Webservice/v6/customerbeneficiaryvalidation", this::validateBeneficiary)
                .route("POST", "*/Webservice/v6/resendcustomerbeneficiaryvalidation", c -> sendOtp(customer(c)))
                .route("POST", "*/Webservice/v6/customerbeneficiaryverifyotp", c -> {
                    Customer cu = customer(c);
                    if (cu.pending == null) return ok(json("ResponseCode", -9999, "ResponseDetail", "No beneficiary is waiting to be verified"));
                    JSONObject b = cu.pending;
                    Reply r = verify(cu, c, json("ResponseCode", 200, "ResponseDetail",
                            b.optString("BeneficiaryName") + " " + b.optString("BeneficiarySurname") + " was added as a beneficiary"));
                    if (cu.otp == null) {
                        cu.beneficiaries.add(b);
                        cu.pending = null;
                    }
                    return r;
                })
                .route("GET", "*/api/v2/hellopaisa/transaction/history", c -> WalletBackend.page(c,
                        "hellopaisa/transaction/history", settled.getOrDefault(dealer.caller(c).msisdn, List.of())));
    }

    private Reply platformLogin(Call c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        platformTokens.add(token);
        return ok(json("ResponseCode", 200, "ResponseDetail", "Success", "AccessToken", token));
    }

    private Remittance pending(Call c) {
        Remittance r = remittances.get(String.valueOf(c.param("reference")).trim());
        if (r == null) throw fail(404, 404, "Reference number " + c.param("reference") + " was not found");
        if (r.settledBy != null) throw fail(400, 400, "Reference number " + r.reference + " has already been settled");
        return r;
    }

    private Reply validateReference(Call c) {
        dealer.caller(c);
        Remittance r = pending(c);
        return ok(json("beneficiary_firstname", r.firstName, "beneficiary_lastname", r.lastName, "local_currency_code", "ZAR",
                "destination_country_code", r.country, "foreign_currency_code", r.currency, "exchange_rate", r.rate,
                "payout_method", "Cash", "payout_partner", "Hello Paisa", "transaction_date", WalletBackend.time(System.currentTimeMillis()),
                "transaction_status", "Pending", "transfer_fee", r.fee, "transaction_amount", r.amount,
                "min_settlement_amount", r.amount, "max_settlement_amount", r.amount));
    }

    private Reply settle(Call c) {
        Agent a = dealer.caller(c);
        Remittance r = pending(c);
        double amount = WalletBackend.amount(c.param("amount"));
        if (amount < r.amount || amount > r.amount) {
            return ok(json("response_code", "51", "response_description", "The amount must be R " + WalletBackend.money(r.amount)));
        }
        if (r.amount > a.balance) return ok(json("response_code", "5273", "response_description", "Insufficient balance"));
        a.balance -= r.amount;
        r.settledBy = a.msisdn;
        String now = WalletBackend.time(System.currentTimeMillis());
        dealer.wallet.record(a, "HP" + r.reference, "Hello Paisa Settlement", r.reference, "Remittance to " + r.firstName + " " + r.lastName, -r.amount, 0);
        settled.computeIfAbsent(a.msisdn, m -> new CopyOnWriteArrayList<>()).add(0, json("Id", dealer.ids.incrementAndGet(),
                "HPReferenceNumber", r.reference, "QMartHPRef", "QM" + r.reference, "Amount", WalletBackend.money(r.amount),
                "FirstName", r.firstName, "Surname", r.lastName, "QAgentId", a.qagentId, "SettlementStatus", "Settled",
                "Channel", "App", "ResponseCode", "00", "ResponseText", "Approved", "TransmissionDate", now, "CreatedAt", now, "UpdatedAt", now));
        return ok(json("response_code", "00", "response_description", "Remittance " + r.reference + " was settled"));
    }

    // ---- customers and beneficiaries (v6 form posts)

    /** The customer that the call names (Msisdn, and HpId when given), after the platform token is checked. */
    private Customer customer(Call c) {
        if (!platformTokens.contains(String.valueOf(c.param("AccessToken")))) {
            throw new StandInServer.Failure(ok(json("ResponseCode", 5247, "ResponseDetail", "Access token invalid")));
        }
        Customer cu = customers.get(String.valueOf(DealerBackend.local(c.param("Msisdn"))));
        if (cu == null || (c.param("HpId") != null && !cu.hpId.equals(c.param("HpId")))) {
            throw new StandInServer.Failure(ok(json("ResponseCode", -9999, "ResponseDetail", "Customer " + c.param("Msisdn") + " is not registered with Hello Paisa")));
        }
        return cu;
    }

    private Reply sendOtp(Customer cu) {
        cu.otp = String.format("%05d", random.nextInt(100_000));
        cu.attempts = 0;
        return ok(json("ResponseCode", 200, "ResponseDetail", "A verification code was sent to " + cu.msisdn));
    }

    /** Checks the OTP sent to the customer (three tries); the answer on success is given. */
    private Reply verify(Customer cu, Call c, JSONObject success) {
        if (cu.otp != null && cu.otp.equals(c.param("Otp"))) {
            cu.otp = null;
            return ok(success);
        }
        cu.attempts++;
        return ok(json("ResponseCode", -9999, "ResponseDetail", "The verification code is incorrect", "OTPAttempts", cu.attempts));
    }

    private Reply validateBeneficiary(Call c) {
        Customer cu = customer(c);
        if (DealerBackend.local(c.param("BeneficiaryCellNo")) == null) {
            return ok(json("ResponseCode", -9999, "ResponseDetail", "The beneficiary's cell number is invalid"));
        }
        cu.pending = json("BeneficiaryName", c.param("BeneficiaryName"), "BeneficiarySurname", c.param("BeneficiarySurname"),
                "BeneficiaryCellNo", c.param("BeneficiaryCellNo"));
        return sendOtp(cu);
    }

    // ---- remittances: the verified customer's beneficiaries and the FX offer (v6 JSON posts)

    /** The customer of the HpId that the call names, after the platform token is checked (an expired token: 5247). */
    private Customer byHpId(Call c) {
        if (!platformTokens.contains(String.valueOf(c.param("AccessToken")))) {
            throw new StandInServer.Failure(ok(json("ResponseCode", 5247, "ResponseDetail", "Access token invalid")));
        }
        for (Customer cu : customers.values()) {
            if (cu.hpId.equals(c.param("HpId"))) return cu;
        }
        throw new StandInServer.Failure(ok(json("ResponseCode", 9999, "ResponseDetail", "Customer " + c.param("HpId") + " was not found")));
    }

    private Reply beneficiaries(Call c) {
        Customer cu = byHpId(c);
        org.json.JSONArray list = new org.json.JSONArray();
        for (JSONObject b : cu.beneficiaries) {
            String currency = b.optString("CurrencyCode");
            if (!rates.containsKey(currency)) continue;  // one not yet given a payout country and bank
            list.put(json("Name", b.optString("BeneficiaryName") + " " + b.optString("BeneficiarySurname"),
                    "CurrencyCode", currency, "BankDetails", b.optString("BankDetails"), "Rate", rates.get(currency),
                    "BeneficairyId", b.optString("BeneficairyId"), "PartnerId", b.optString("PartnerId"), "BankId", b.optString("BankId"),
                    "Country", b.optString("Country"), "CountryId", b.optString("CountryId"), "CountryCode", b.optString("CountryCode"),
                    "RateZar", WalletBackend.money(1 / rates.get(currency)), "CellNumber", b.optString("BeneficiaryCellNo"),
                    "Fields", new org.json.JSONArray(), "MultipleCurrencyCode", new org.json.JSONArray().put(json("CurrencyCode", currency, "Currency", currency))));
        }
        return ok(json("ResponseCode", 200, "ResponseDetail", list.length() + " beneficiaries", "Beneficaries", list));
    }

    /** An offer from rand to the currency asked for: R50 fee plus VAT, R100 to R5,000, valid five minutes. */
    private Reply offer(Call c) {
        Customer cu = byHpId(c);
        Double rate = rates.get(String.valueOf(c.param("toValue")));
        if (!"ZAR".equals(c.param("fromValue")) || rate == null) {
            return ok(json("ResponseCode", 9999, "ResponseDetail", "No offer from " + c.param("fromValue") + " to " + c.param("toValue")));
        }
        long now = System.currentTimeMillis();
        String offerId = "OF" + dealer.ids.incrementAndGet();
        JSONObject offer = json("OfferId", offerId, "TokenId", UUID.randomUUID().toString(), "HpId", cu.hpId, "Currency", c.param("toValue"),
                "Rate", rate, "USDRate", 1 / rates.get("USD"), "ComissionAmount", 0, "TransactionFee", 50, "VATPercentage", 15,
                "TransactionFeePercentage", 0, "TransactionFeeLimit", 0, "MinTransactionAmount", 100,
                "ExpiryDate", WalletBackend.time(now + 300_000));
        offers.put(offerId, offer);
        return ok(json("ResponseCode", 200, "ResponseDetail", offer.toString(), "MaximumAmount", "5000",
                "CustomerBalance", cu.balance, "MaximumLocalAmount", 5000));
    }
}
