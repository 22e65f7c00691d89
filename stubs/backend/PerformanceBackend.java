// Stand-in for the dealer backend's performance endpoints (api.agentportal.example performance/dashboardvalues and
// performance/prepaidairtime; api.mobileapp.example performance/commissionLine(Earnings), my- and otherCommissionLine
// (Earnings), totalSimsEarnings, detailedCommEarnings). Nothing is stored here: the figures are read from the other stand-ins' state for the current month and
// the two before it (position 0, 1, 2): airtime earnings are the discount on the agent's airtime sales (AirtimeBackend),
// SIM commission lines and earnings are the agent's PayNow earnings (WalletBackend); "other" lines are those of the
// agents linked to a dealer.
package backend;

import backend.AirtimeBackend.Sale;
import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Reply;
import backend.WalletBackend.Earning;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static backend.DealerBackend.json;

final class PerformanceBackend {
    private static final String[] NETWORKS = {"HM", "CC", "MTN", "VC", "TM", "MT", "DM"};
    private static final String[] MONTHS = {"current_month", "last_month", "second_last_month"};
    private final DealerBackend backend;

    PerformanceBackend(DealerBackend backend) {
        this.backend = backend;
        backend.server.route("POST", "*/api/v1/performance/dashboardvalues", this::summary)
                .route("POST", "*/api/v1/performance/prepaidairtime", this::airtime)
                .route("GET", "*/api/v1/performance/totalSimsEarnings", this::totalSims)
                .route("GET", "*/api/v1/performance/detailedCommEarnings", this::detailedSims)
                .route("GET", "*/api/v1/performance/commissionLine", c -> sims(c, "CommLine", true, true, true))
                .route("GET", "*/api/v1/performance/commissionLineEarnings", c -> sims(c, "CommEarnings", false, true, true))
                .route("GET", "*/api/v1/performance/myCommissionLine", c -> sims(c, "MyCommLines", true, true, false))
                .route("GET", "*/api/v1/performance/myCommissionLineEarnings", c -> sims(c, "MyCommEarnings", false, true, false))
                .route("GET", "*/api/v1/performance/otherCommissionLine", c -> sims(c, "OtherCommLines", true, false, true))
                .route("GET", "*/api/v1/performance/otherCommissionLineEarnings", c -> sims(c, "OtherCommEarnings", false, false, true));
    }

    /** The Volley caller: the AccessToken of its body, issued at login. */
    private Agent volley(Call c) {
        Agent a = backend.agentByAccessToken(c.param("AccessToken"));
        if (a == null) throw DealerBackend.fail(401, 5247, "Access token invalid");
        return a;
    }

    /** Each category's earnings for the three months; the SIMs' come from the commission earnings, other services earn nothing here. */
    private Reply summary(Call c) {
        Agent a = volley(c);
        double[] airtime = airtimeEarnings(a, null);
        double[] sims = new double[3];
        for (Earning e : backend.wallet.books(a).payNow) {
            int p = position(e.year, e.month);
            if (p >= 0) sims[p] += e.amount;
        }
        JSONObject body = new JSONObject();
        for (int p = 0; p < 3; p++) {
            DealerBackend.put(body, "airtime_" + MONTHS[p], money(airtime[p]));
            DealerBackend.put(body, "prepaidsims_" + MONTHS[p], money(sims[p]));
            for (String other : new String[]{"bill", "electricity", "fine", "hp"}) DealerBackend.put(body, other + "_" + MONTHS[p], money(0));
            DealerBackend.put(body, "total_" + MONTHS[p], money(airtime[p] + sims[p]));
        }
        return DealerBackend.ok(body);
    }

    /** Airtime earnings, sales totals and sales values by network for the three months. */
    private Reply airtime(Call c) {
        Agent a = volley(c);
        JSONObject earning = new JSONObject(), total = new JSONObject(), value = new JSONObject();
        for (String kind : new String[]{"earning", "total", "value"}) {
            JSONObject out = kind.equals("earning") ? earning : kind.equals("total") ? total : value;
            double[] all = new double[3];
            for (AirtimeBackend.Operator o : backend.airtime.operators) {
                double[] figures = kind.equals("earning") ? airtimeEarnings(a, o.name) : airtimeSales(a, o.name, kind.equals("total"));
                String key = code(o.shortName);
                for (int p = 0; p < 3; p++) {
                    all[p] += figures[p];
                    DealerBackend.put(out, key + "_" + capital(MONTHS[p]) + "_Earnings", money(figures[p]));
                }
            }
            for (int p = 0; p < 3; p++) DealerBackend.put(out, MONTHS[p] + "_earnings", money(all[p]));
        }
        Calendar now = Calendar.getInstance();
        DealerBackend.put(earning, "CurrentMonth", String.valueOf(now.get(Calendar.MONTH) + 1));
        DealerBackend.put(earning, "CurrentYear", String.valueOf(now.get(Calendar.YEAR)));
        return DealerBackend.ok(json("airtime_earning_response", earning, "airtime_total_response", total, "airtime_value_response", value));
    }

    /** SIM commission lines (quantities) or earnings by network and month: the caller's own and/or its linked agents'. */
    private Reply sims(Call c, String key, boolean lines, boolean own, boolean others) {
        Agent a = backend.caller(c);
        List<Agent> agents = new ArrayList<>();
        if (own) agents.add(a);
        if (others && a.dealerCode != null) {
            for (Agent w : backend.agents.values()) if (a.dealerCode.equals(w.linkedDealerCode)) agents.add(w);
        }
        JSONArray results = new JSONArray();
        Calendar month = Calendar.getInstance();
        for (int p = 0; p < 3; p++) {
            double[] byNetwork = new double[NETWORKS.length];
            for (Agent w : agents) {
                for (Earning e : backend.wallet.books(w).payNow) {
                    if (position(e.year, e.month) != p) continue;
                    int n = java.util.Arrays.asList(NETWORKS).indexOf(code(e.network));
                    if (n >= 0) byNetwork[n] += lines ? e.quantity : e.amount;
                }
            }
            JSONObject figures = new JSONObject();
            double sum = 0;
            for (int n = 0; n < NETWORKS.length; n++) {
                sum += byNetwork[n];
                DealerBackend.put(figures, NETWORKS[n], lines ? String.valueOf((int) byNetwork[n]) : money(byNetwork[n]));
            }
            DealerBackend.put(figures, "Total", lines ? String.valueOf((int) sum) : money(sum));
            results.put(json("month", json("year", month.get(Calendar.YEAR), "month", month.get(Calendar.MONTH) + 1, "position", p),
                    key, figures));
            month.add(Calendar.MONTH, -1);
        }
        return DealerBackend.ok(json("results", results, "success", true));
    }

    /** SIM quantities, commission, PayNow settled and balance by network for each of the three months, keyed by month name. */
    private Reply totalSims(Call c) {
        Agent a = backend.caller(c);
        JSONObject months = new JSONObject();
        Calendar month = Calendar.getInstance();
        for (int p = 0; p < 3; p++) {
            JSONObject qty = new JSONObject(), comm = new JSONObject(), settled = new JSONObject(), balance = new JSONObject();
            double[] sums = new double[4];
            for (Earning e : backend.wallet.books(a).payNow) {
                if (position(e.year, e.month) != p) continue;
                DealerBackend.put(qty, code(e.network), String.valueOf(e.quantity));
                DealerBackend.put(comm, code(e.network), money(e.amount));
                DealerBackend.put(settled, code(e.network), money(e.settled));
                DealerBackend.put(balance, code(e.network), money(e.amount - e.settled));
                sums[0] += e.quantity;
                sums[1] += e.amount;
                sums[2] += e.settled;
                sums[3] += e.amount - e.settled;
            }
            DealerBackend.put(qty, "Total", String.valueOf((int) sums[0]));
            DealerBackend.put(comm, "Total", money(sums[1]));
            DealerBackend.put(settled, "Total", money(sums[2]));
            DealerBackend.put(balance, "Total", money(sums[3]));
            DealerBackend.put(months, month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH), json("quantity", qty,
                    "totalCommEarnings", comm, "payNowSettled", settled, "balance", balance, "qAssistSettled", 0));
            month.add(Calendar.MONTH, -1);
        }
        return DealerBackend.ok(json("success", true, "results", months));
    }

    /** Last month's (the commission month's) SIM commission by network: lines, rate and earnings, and the deals they came from. */
    private Reply detailedSims(Call c) {
        Agent a = backend.caller(c);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        String name = month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        String number = String.valueOf(month.get(Calendar.MONTH) + 1), year = String.valueOf(month.get(Calendar.YEAR));
        JSONArray stats = new JSONArray(), deals = new JSONArray();
        for (Earning e : backend.wallet.books(a).payNow) {
            if (position(e.year, e.month) != 1) continue;
            String rate = money(e.quantity == 0 ? 0 : e.amount / e.quantity);
            stats.put(json("CustomerCode", code(e.network), "TotalCommLines", String.valueOf(e.quantity), "CommRate", rate,
                    "TotalCommEarning", money(e.amount)));
            deals.put(json("AgentId", a.qagentId, "CustomerCode", code(e.network), "DealName", e.network + " PayNow SIMs",
                    "CommRate", rate, "TotalCommLines", String.valueOf(e.quantity), "TotalCommEarning", money(e.amount),
                    "Month", number, "MonthName", name, "Year", year));
        }
        return DealerBackend.ok(json("QAgentId", a.qagentId, "MonthName", name, "Month", number, "Year", year,
                "commData", stats, "commDataBreakdown", deals));
    }

    /** The discount kept on the agent's airtime sales (of one network, or all), by month position. */
    private double[] airtimeEarnings(Agent a, String network) {
        double[] out = new double[3];
        for (Sale s : backend.airtime.sales(a)) {
            int p = position(s.date);
            if (s.kind.equals("airtime") && p >= 0 && (network == null || network.equals(s.network))) out[p] += s.amount - s.cost;
        }
        return out;
    }

    /** The number (count) or face value of the agent's airtime sales of one network, by month position. */
    private double[] airtimeSales(Agent a, String network, boolean count) {
        double[] out = new double[3];
        for (Sale s : backend.airtime.sales(a)) {
            int p = position(s.date);
            if (s.kind.equals("airtime") && p >= 0 && network.equals(s.network)) out[p] += count ? 1 : s.amount;
        }
        return out;
    }

    /** 0 for this month, 1 and 2 for the two before it, -1 otherwise. */
    private static int position(int year, int month) {
        Calendar now = Calendar.getInstance();
        int p = (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) - (year * 12 + month);
        return p >= 0 && p < 3 ? p : -1;
    }

    private static int position(String date) {
        return position(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)));
    }

    private static String code(String network) {
        switch (network.toUpperCase(Locale.ROOT)) {
            case "CELLC": return "CC";
            case "TELKOM": return "TM";
            case "VODACOM": case "VSP": return "VC";
            // the SIM networks' codes (CCSP, TMSP, MTNSP, ...) less their "SP"
            default: return network.toUpperCase(Locale.ROOT).replaceAll("SP$", "");
        }
    }

    private static String capital(String month) {
        StringBuilder out = new StringBuilder();
        for (String w : month.split("_")) out.append(out.length() > 0 ? "_" : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return out.toString();
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
