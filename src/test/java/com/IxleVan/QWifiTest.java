package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.WifiSale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tile 27: a WiFi voucher is sold to a linked device from the balance; an inactive device is refused; the history lists sales. */
public class QWifiTest extends MiscTest {
    @Test
    public void sellsVoucherToLinkedDevice() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QWIFI");
        waitFor(dashboard, "RTR-55002");
        // the banner that the login reply names shows over the devices
        waitUntil("the QWiFi banner shows", () -> ((ImageView) view(dashboard, R.id.imageViewBanner)).getDrawable() != null);
        tapIn(dashboard, "RTR-55002", R.id.button_top_up);
        waitUntil("the device is refused", () -> dialogShows("This device is inactive."));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));

        tapIn(dashboard, "RTR-55001", R.id.button_top_up);
        waitFor(dashboard, "WiFi 5GB 30 days");
        tapRow(dashboard, "WiFi 5GB 30 days");
        waitUntil("the confirm screen shows", () -> view(dashboard, R.id.buttonPurchase) != null);
        click(dashboard, R.id.buttonPurchase);
        waitFor(dashboard, "WiFi 5GB 30 days loaded on device RTR-55001");
        assertEquals(5000 - 71.25, backend.agents.get("0830000001").balance, 0.001);
        assertEquals("RTR-55001", backend.sim.wifiSales.get(0).device.serial);
    }

    @Test
    public void historyListsSales() {
        backend.sim.wifiSales.add(new WifiSale(7001, "0830000001", backend.sim.wifiDevices.get(0), "WiFi 20GB 30 days", 189.05, "2026-01-10 10:00:00"));
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QWIFI");
        waitFor(dashboard, "RTR-55001");
        click(dashboard, R.id.layoutHistory);
        waitFor(dashboard, "WiFi 20GB 30 days");
        assertEquals(true, shows(dashboard, "2026-01-10 10:00:00"));
    }
}
