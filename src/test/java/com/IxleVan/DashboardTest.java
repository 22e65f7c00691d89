package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.Shadows;

/** The logged-in dashboard: the server's tiles, the MSISDN, the balance and the VIP rates; refresh, unlink, VIP country. */
public class DashboardTest extends StartTest {
    @Test
    public void showsAgentStateAndRefreshesBalance() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Airtime & Data");
        waitUntil("the VIP rates show", () -> shows(dashboard, "1 ZAR = 0.054 USD"));
        assertTrue(shows(dashboard, "You are logged in as"));
        waitUntil("the balance shows", () -> shows(dashboard, "QWallet balance: R 250"));
        assertTrue(tile(dashboard, "Electricity") != null);

        backend.agents.get("0820000001").balance = 180;
        Shadows.shadowOf(dashboard).clickMenuItem(R.id.menu_item_refresh);
        waitUntil("the refreshed balance shows", () -> shows(dashboard, "QWallet balance: R 180"));
    }

    @Test
    public void unlinksFromDealer() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Airtime & Data");
        TextView linkedTo = (TextView) find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.textViewLinkedTo);
        assertEquals("D1001", linkedTo.getText().toString());
        find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.layout_linked_to).performClick();
        waitUntil("the unlink answer shows", () -> toast().contains("is no longer linked to D1001"));
        assertNull(backend.agents.get("0820000001").linkedDealerCode);
        assertEquals(View.GONE, dashboard.findViewById(R.id.layout_linked_to).getVisibility());
    }

    @Test
    public void changesVipCountry() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Airtime & Data");
        find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.image_view_country).performClick();
        idle(java.time.Duration.ZERO);
        waitUntil("the VIP countries show", () -> find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.textViewCountryName) != null);
        ((SearchView) dashboard.findViewById(R.id.searchBox)).setQuery("mala", false);
        idle(java.time.Duration.ZERO);
        ((View) find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.textViewCountryName
                && "Malawi".contentEquals(((TextView) v).getText())).getParent()).performClick();
        dashboard.findViewById(R.id.buttonConfirm).performClick();
        waitUntil("the change is confirmed", () -> shows(dashboard, "Your qVIP country is now Malawi"));
        assertEquals("MW", backend.agents.get("0820000001").vipCountry);
    }
}
