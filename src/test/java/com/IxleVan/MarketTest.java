package com.IxleVan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QStore market, QMoola and the dealer portal, as the seeded dealer (0830000001) reaches them from their tiles. The
 * app's static state starts afresh, as in a new process.
 */
public abstract class MarketTest extends DealerTest {
    protected static final String DEALER = "0830000001";
    protected static final String DEALER_PIN = "2468";
    protected DashboardActivityV2 dashboard;

    /** The dealer logs in at this tile; the tile's screen shows this text. */
    protected View open(String tileName, String shown) {
        dashboard = loginAt(DEALER, DEALER_PIN, tileName);
        return shows(shown);
    }

    /** The dealer opens My Dealer Portal (location on): a spinner covers it until the GPS has a fix, then it shows this. */
    protected View portal(String shown) {
        locationOn();
        dashboard = loginAt(DEALER, DEALER_PIN, "My Dealer Portal");
        waitUntil("the portal shows " + shown + " once the GPS has a fix", () -> {
            gpsFix();
            return screen() != null && showing(screen(), shown::equals) != null;
        });
        return screen();
    }

    /** The screen on top of the dashboard. */
    protected View screen() {
        List<Fragment> fragments = dashboard.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Waits until the screen on top shows this text, and returns that screen. */
    protected View shows(String text) {
        try {
            waitUntil("the screen shows " + text, () -> screen() != null && showing(screen(), text::equals) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; it shows:\n" + dump());
        }
        return screen();
    }

    /** Taps the view that shows this text (the clickable view around it takes the touch) on the screen on top. */
    protected void tap(String text) {
        tap(showing(shows(text), text::equals));
    }

    /** Taps the view with this id on the screen on top. */
    protected void tap(int id) {
        tap(find(screen(), v -> v.getId() == id));
    }

    /** The device has granted the location permission and has GPS on. */
    protected static void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The GPS reports where the device is (Soweto). */
    protected static void gpsFix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-26.2485);
        location.setLongitude(27.8540);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle(Duration.ZERO);
    }

    /** Types this text into the field with this id on the screen on top. */
    protected void type(int id, String text) {
        type(find(screen(), v -> v.getId() == id), text);
    }

    /** Taps the row that shows this text in the dialog shown last. */
    protected static void tapInDialog(String text) {
        try {
            waitUntil("the dialog shows " + text, () -> dialogTexts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; it shows " + dialogTexts());
        }
        tap(showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text::equals));
    }

    /** The texts that the dialog shown last shows. */
    protected static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** What the screen on top shows, for the report when a test fails. */
    protected String dump() {
        StringBuilder out = new StringBuilder();
        dump(screen(), "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view == null || !view.isShown()) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if ((view.getId() >>> 24) == 0x7f) out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
