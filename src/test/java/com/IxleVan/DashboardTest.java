package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dashboard: the pop-up advert over the first one and the network changes told to the user; logged in, the server's
 * tiles, the MSISDN, the balance and the VIP rates; refresh, unlink, VIP country.
 */
public class DashboardTest extends StartTest {
    @Test
    public void advertOpensItsLink() {
        Dialog advert = advert();
        assertFalse(advert.findViewById(R.id.button_close_qvippop).isShown());
        assertEquals("Open link", ((TextView) advert.findViewById(R.id.btn_action_qvippop)).getText().toString());
        tap(advert.findViewById(R.id.btn_action_qvippop));
        assertFalse(advert.isShowing());
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(backend.advertLink, page.getDataString());
    }

    @Test
    public void advertWithoutLinkOnlyCloses() {
        backend.advertLink = null;
        Dialog advert = advert();
        assertFalse(advert.findViewById(R.id.btn_action_qvippop).isShown());
        tap(advert.findViewById(R.id.button_close_qvippop));
        assertFalse(advert.isShowing());
    }

    /** The agent logs in at a tile and goes back from the tile's screen to the dashboard. */
    private DashboardActivityV2 loggedIn() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Airtime & Data");
        waitUntil("the tile's screen opens", () -> dashboard.getSupportFragmentManager().getBackStackEntryCount() > 0);
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        return dashboard;
    }

    /** The first dashboard, as the splash opens it: the advert shows over the tiles with its picture. */
    private Dialog advert() {
        Robolectric.buildActivity(DashboardActivityV2.class).setup();
        waitUntil("the advert's picture shows", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.imv_qvippopup) != null && ((ImageView) d.findViewById(R.id.imv_qvippopup)).getDrawable() != null));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.imv_qvippopup) != null).findFirst().get();
    }

    @Test
    public void networkChangeIsToldToTheUser() {
        dashboard();
        // the device joins a WiFi network
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(Duration.ZERO);
        assertTrue(ShadowToast.showedToast("Active Network Type : WIFI"));
        assertTrue(ShadowToast.showedToast("WiFi Network Type : WIFI"));
    }

    @Test
    public void showsAgentStateAndRefreshesBalance() {
        DashboardActivityV2 dashboard = loggedIn();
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
        DashboardActivityV2 dashboard = loggedIn();
        TextView linkedTo = (TextView) find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.textViewLinkedTo);
        assertEquals("D1001", linkedTo.getText().toString());
        tap(find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.layout_linked_to));
        waitUntil("the unlink answer shows", () -> toast().contains("is no longer linked to D1001"));
        assertNull(backend.agents.get("0820000001").linkedDealerCode);
        assertEquals(View.GONE, dashboard.findViewById(R.id.layout_linked_to).getVisibility());
    }

    @Test
    public void changesVipCountry() {
        DashboardActivityV2 dashboard = loggedIn();
        tap(find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.image_view_country));
        idle(java.time.Duration.ZERO);
        waitUntil("the VIP countries show", () -> find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.textViewCountryName) != null);
        ((SearchView) dashboard.findViewById(R.id.searchBox)).setQuery("mala", false);
        idle(java.time.Duration.ZERO);
        tap(find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.textViewCountryName
                && "Malawi".contentEquals(((TextView) v).getText())));
        tap(dashboard.findViewById(R.id.buttonConfirm));
        waitUntil("the change is confirmed", () -> shows(dashboard, "Your qVIP country is now Malawi"));
        assertEquals("MW", backend.agents.get("0820000001").vipCountry);
    }

    @Test
    public void drawerDashboardEntryLeavesTheTileScreen() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Airtime & Data");
        waitUntil("the tile's screen opens", () -> dashboard.getSupportFragmentManager().getBackStackEntryCount() > 0);
        // the user swipes the drawer open from the screen's edge
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle(Duration.ZERO);
        tap(find(dashboard.findViewById(R.id.navigation_view), v -> v instanceof TextView && "Dashboard".contentEquals(((TextView) v).getText())));
        assertEquals(0, dashboard.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(tile(dashboard, "Electricity") != null);
        waitUntil("the dashboard's VIP flag has loaded", () -> seen(find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.image_view_country)));
    }
}
