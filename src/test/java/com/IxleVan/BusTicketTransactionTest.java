package com.IxleVan;

import static org.junit.Assert.assertFalse;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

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
}
