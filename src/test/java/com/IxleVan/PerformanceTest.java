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

import java.util.Calendar;
import java.util.List;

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
}
