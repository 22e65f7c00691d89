package com.IxleVan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The bus ticket history: a sold one-way ticket for four passengers shows its journey, its passengers and, scrolled to,
 * the emergency contact; no return bus.
 */
public class BusTicketTransactionTest extends SalesTest {
    @Test
    public void showsSoldTicketAndItsDetails() throws JSONException {
        JSONArray passengers = backend.bus.tickets(backend.agents.get(AGENT)).get(0).details.getJSONArray("Destination")
                .getJSONObject(0).getJSONArray("Passengers");
        for (String surname : new String[]{"Dlamini", "Mokoena", "Zulu"}) {
            passengers.put(new JSONObject(passengers.getJSONObject(0).toString()).put("Surname", surname));
        }
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_Bus_ticket);
        tapMenu(dashboard, R.id.menu_transaction);
        waitFor(dashboard, "SIPHO NKOSI | 0821112222");
        tap(row(dashboard, "SIPHO NKOSI"));
        waitFor(dashboard, "Johannesburg (Park Station) to Durban (Durban Station)");
        waitFor(dashboard, "Intercape");
        waitFor(dashboard, "MR S ZULU");
        waitFor(dashboard, "Thandi Nkosi");
        assertFalse(shown(dashboard).contains("Return bus"));
    }

    @Test
    public void sharesTicketTimedInEpochMilliseconds() throws JSONException {
        long departs = 1797719400000L;
        backend.bus.tickets(backend.agents.get(AGENT)).get(0).details.getJSONArray("Destination").getJSONObject(0)
                .put("DepartureDateTime", String.valueOf(departs)).put("ArrivalDateTime", String.valueOf(departs + 28_800_000L));
        String[] departure = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(departs)).split(" ");
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_Bus_ticket);
        tapMenu(dashboard, R.id.menu_transaction);
        waitFor(dashboard, "SIPHO NKOSI | 0821112222");
        tap(row(dashboard, "SIPHO NKOSI"));
        waitFor(dashboard, departure[1]);
        tap(dashboard, R.id.buttonReprint);
        Intent share;
        do share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (share != null && !Intent.ACTION_SEND.equals(share.getAction()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("(Park Station) / " + departure[0] + " " + departure[1]));
    }
}
