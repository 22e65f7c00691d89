package com.IxleVan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.login.ActivityReviewTnc;
import com.IxleVan.basemodules.login.StartActivity_;
import com.IxleVan.basemodules.utils.Prefs;
import com.andrognito.pinlockview.PinLockView;

import java.time.Duration;

import org.junit.Test;

/** A logged-out tile tap opens the login; the agent logs in with its PIN and lands on the tapped tile's screen. */
public class LoginTest extends StartTest {
    @Test
    public void pinLengthFromServerWrongPinRefusedThenTileOpens() {
        backend.agents.get("0820000001").pin = "13579";
        backend.agents.get("0820000001").termsAccepted = true;
        registered("0820000001");
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        waitUntil("the PIN pad takes the server's PIN length", () -> new Prefs(start).getUserPinLength() == 5);

        typePin(start, "97531");
        waitUntil("the wrong PIN is refused", () -> shows(start, "Incorrect Pin. Please try again"));
        // four digits of a five-digit PIN are not sent
        typePin(start, "1357");
        idle(Duration.ofSeconds(1));
        assertFalse(start.isFinishing());
        typePin(start, "9");
        waitUntil("the login has gone through", start::isFinishing);
        DashboardActivityV2 dashboard = opened(DashboardActivityV2.class);
        waitUntil("the tapped tile's screen opens", () -> dashboard.getSupportFragmentManager()
                .findFragmentByTag(SelectAirtimeFragment.class.getName()) != null);
    }

    @Test
    public void termsAcceptedBeforeTheDashboard() {
        registered("0820000001");
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        waitUntil("the PIN pad is ready", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView && v.isShown()) != null);
        typePin(start, "1357");
        waitUntil("the login has gone through", start::isFinishing);

        ActivityReviewTnc terms = opened(ActivityReviewTnc.class);
        assertFalse(terms.findViewById(R.id.btnContinue).isEnabled());
        tap(terms.findViewById(R.id.CBoxAccept));
        tap(terms.findViewById(R.id.btnContinue));
        waitUntil("the terms are accepted", terms::isFinishing);
        assertTrue(backend.agents.get("0820000001").termsAccepted);
        DashboardActivityV2 dashboard = opened(DashboardActivityV2.class);
        waitUntil("the tapped tile's screen opens", () -> dashboard.getSupportFragmentManager()
                .findFragmentByTag(SelectAirtimeFragment.class.getName()) != null);
    }

    @Test
    public void unknownMsisdnRefused() {
        registered("0829999999");
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        waitUntil("the PIN pad is ready", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView && v.isShown()) != null);
        typePin(start, "1357");
        waitUntil("the unknown MSISDN is refused", () -> shows(start, "Msisdn not found"));
        assertFalse(start.isFinishing());
    }
}
