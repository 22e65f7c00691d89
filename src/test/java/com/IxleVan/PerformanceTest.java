package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.SimEarningsTabFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.StandInServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PerformanceTest extends AirtimeTest {
    @Test
    public void simEarningsByMonth() {
        AgentEarningFragment earnings = openTile("Performance", AgentEarningFragment.class);
        // the summary counts last month's R160 of SIM commission in the month's total and its Sims Earnings row
        TextView total = earnings.getView().findViewById(R.id.text_view_total_last_month);
        waitUntil("last month's total counts the SIMs", () -> total.getText().toString().equals("R160"));
        View row = (View) find(earnings.getView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Sims Earnings")).getParent();
        assertEquals(List.of("R0", "R160", "R0"), texts(row).subList(1, 4));
        tap(earnings, "Sims Earnings");
        SimEarningsTabFragment sims = top(SimEarningsTabFragment.class);
        shows(sims, "Current Month");
        tap(sims, R.id.img_button_previous);
        shows(sims, "Last Month");
        shows(sims, "R160.00");
        tap(sims, "Detailed Earnings");
        // last month's Cell C SIMs: 12 lines at R10.00 each
        shows(sims, "Commission Month");
        shows(sims, "R10.00");
    }

    @Test
    public void firstCallRechargeMonthsRunOldestToCurrent() {
        AgentEarningFragment earnings = openTile("Performance", AgentEarningFragment.class);
        tap(earnings, "Sims Performance");
        AgentStatisticFragment sims = top(AgentStatisticFragment.class);
        // the first call recharge grid's month headers, like its totals, run from two months ago to this month
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -2);
        String twoAgo = String.format("%tb", month);
        month.add(Calendar.MONTH, 1);
        String last = String.format("%tb", month);
        String now = String.format("%tb", Calendar.getInstance());
        View v = sims.getView();
        assertEquals(List.of(twoAgo, last, now), List.of(
                ((TextView) v.findViewById(R.id.label7FirstCallRecharge)).getText().toString(),
                ((TextView) v.findViewById(R.id.label8FirstCallRecharge)).getText().toString(),
                ((TextView) v.findViewById(R.id.label9FirstCallRecharge)).getText().toString()));
    }

    @Test
    public void soldAirtimeShowsInThisMonthsEarnings() {
        AirtimeDataMainFragment local = localFor("0820000002", "Vodacom");
        type(local, R.id.editTextCustomAirtime, "100");
        tap(local, R.id.button_custom_airtime);
        tap(top(AirtimeConfirmScreen.class), R.id.buttonPurchase);
        top(AirtimeDataSuccessScreen.class);
        backToDashboard();
        tapTile(dashboard, "Performance");
        AgentEarningFragment earnings = top(AgentEarningFragment.class);
        // the R5 discount earned on it is this month's total
        shows(earnings, "R5");
        tap(earnings, "Prepaid Airtime");
        AgentStatisticFragment airtime = top(AgentStatisticFragment.class);
        // the value of this month's airtime sales
        shows(airtime, "100.00");
    }

    @Test
    public void simsPerformanceShowsBothCachedTablesWhileItLoads() throws Exception {
        // the RICA and first call recharge figures of this month and the two before it; the answers wait while held
        CountDownLatch held = new CountDownLatch(1);
        AtomicBoolean holding = new AtomicBoolean();
        for (String table : new String[]{"rica", "first-call-recharge"}) {
            backend.server.route("GET", "*/api/v1/performance/" + table, c -> {
                if (holding.get()) held.await(10, TimeUnit.SECONDS);
                JSONArray results = new JSONArray();
                Calendar month = Calendar.getInstance();
                for (int p = 0; p < 3; p++, month.add(Calendar.MONTH, -1)) {
                    JSONObject figures = new JSONObject();
                    for (String network : new String[]{"HM", "CC", "MTN", "VC", "TM", "MT", "DM"}) figures.put(network, "0");
                    figures.put("HM", String.valueOf(table.equals("rica") ? p + 1 : p + 10));
                    results.put(new JSONObject().put("month", new JSONObject().put("year", month.get(Calendar.YEAR))
                            .put("month", month.get(Calendar.MONTH) + 1).put("position", p)).put(table.equals("rica") ? "RICA" : "FCR", figures));
                }
                return new Reply(200, new JSONObject().put("results", results).put("success", true));
            });
        }
        AgentEarningFragment earnings = openTile("Performance", AgentEarningFragment.class);
        tap(earnings, "Sims Performance");
        List<String> totals = List.of("3", "2", "1", "12", "11", "10");
        waitUntil("both tables show their totals", () -> totals(top(AgentStatisticFragment.class)).equals(totals));
        // opened again, the screen shows both tables' last figures from its cache until the server answers
        holding.set(true);
        try {
            dashboard.onBackPressed();
            idle(Duration.ZERO);
            tap(top(AgentEarningFragment.class), "Sims Performance");
            assertEquals(totals, totals(top(AgentStatisticFragment.class)));
        } finally {
            held.countDown();
        }
    }

    /** The RICA and first call recharge totals, oldest month first. */
    private static List<String> totals(AgentStatisticFragment sims) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.MT1Total1, R.id.MT1Total2, R.id.MT1Total3, R.id.MT1TotalFCR1, R.id.MT1TotalFCR2, R.id.MT1TotalFCR3}) {
            out.add(((TextView) sims.getView().findViewById(id)).getText().toString());
        }
        return out;
    }
}
