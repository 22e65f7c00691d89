// Stand-in for the Hello Paisa remittance endpoints that the dealer app's hp package calls (api.agentportal.example
// v2 hellopaisa validatereference and transaction/settle, api.mobileapp.example v2 hellopaisa/transaction/history).
// State: the remittances waiting to be settled, by reference number, and each agent's settlements. Settling takes
// the remittance's amount off the agent's wallet and shows it in the history; an unknown or settled reference, or
// an amount outside the remittance's settlement limits, is refused.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.util.List;
import java.util.Map;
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

    private final DealerBackend dealer;
    public final Map<String, Remittance> remittances = new ConcurrentHashMap<>();
    /** Settlements (history rows) by agent MSISDN, newest first. */
    public final Map<String, List<JSONObject>> settled = new ConcurrentHashMap<>();

    HpBackend(DealerBackend dealer) {
        this.dealer = dealer;
        for (Remittance r : new Remittance[]{
                new Remittance("20241201000001", "Tendai", "Moyo", "ZW", "USD", 200, 20, 0.054),
                new Remittance("20241201000002", "Chikondi", "Banda", "MW", "MWK", 150, 15, 94.2)}) {
            remittances.put(r.reference, r);
        }
        dealer.server
                .route("POST", "*/api/v2/hellopaisa/validatereference", this::validateReference)
                .route("POST", "*/api/v2/hellopaisa/transaction/settle", this::settle)
                .route("GET", "*/api/v2/hellopaisa/transaction/history", c -> WalletBackend.page(c,
                        "hellopaisa/transaction/history", settled.getOrDefault(dealer.caller(c).msisdn, List.of())));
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
}
