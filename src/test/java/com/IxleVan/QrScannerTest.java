package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Tile 18: with location and camera allowed, a scanned reward QR code is redeemed with the salesman's name and the GPS fix. */
public class QrScannerTest extends MiscTest {
    @Test
    public void redeemsScannedRewardCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-26.2485);
        fix.setLongitude(27.8540);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);

        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "QR Scanner");
        waitUntil("the QR screen shows", () -> view(dashboard, R.id.button_scan) != null);
        type(dashboard, R.id.et_salesman_name, "Sip");
        assertFalse(view(dashboard, R.id.button_scan).isEnabled());
        type(dashboard, R.id.et_salesman_name, "Sipho Nkosi");
        type(dashboard, R.id.et_dealer_code, "D1001");
        click(dashboard, R.id.radio_answer_yes);
        click(dashboard, R.id.button_scan);

        ShadowActivity.IntentForResult scan = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "QRREWARD-001"));
        waitUntil("the reward shows", () -> dialogShows("You have earned R20! It has been added to your wallet"));
        assertEquals(5020, backend.agents.get("0830000001").balance, 0.001);
        String[] redeemed = backend.campaign.qrRedeemed.get(0);
        assertEquals("Sipho Nkosi", redeemed[2]);
        assertEquals("Y", redeemed[4]);
        assertEquals("-26.2485", redeemed[5]);
    }
}
