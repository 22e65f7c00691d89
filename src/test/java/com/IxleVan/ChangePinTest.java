package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.IxleVan.basemodules.ChangeYourPinActivity;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.login.StartActivity_;
import com.andrognito.pinlockview.PinLockView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChangePinTest extends SessionTest {
    @Test
    public void changePinDialsTheUssdCodeWithTheCurrentPin() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Cash In");
        prefs().setIMSI("655010000000001");
        shadowOf(dashboard).clickMenuItem(R.id.action_changePin);
        ChangeYourPinActivity changePin = opened(ChangeYourPinActivity.class);

        // without the call permission the first tap only asks for it
        tap(dialog().findViewById(R.id.buttonVerificationChangePin));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(changePin).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(changePin, Intent.ACTION_CALL));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(dialog().findViewById(R.id.buttonVerificationChangePin));
        Intent dial = started(changePin, Intent.ACTION_CALL);
        assertEquals("tel:*130*369*9*1357%23", dial.getDataString());

        shadowOf(changePin).receiveResult(dial, Activity.RESULT_OK, null);
        assertTrue(changePin.isFinishing());
    }

    @Test
    public void pinOfTheLastFourDigitsAsksForUssdVerification() {
        backend.agents.get(AGENT).termsAccepted = true;
        backend.agents.get(AGENT).pin = "0001";
        registered(AGENT);
        prefs().setIMSI("655010000000001");
        tapTile(dashboard(), "Cash In");
        StartActivity_ start = opened(StartActivity_.class);
        waitUntil("the PIN pad is ready", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView && v.isShown()) != null);
        typePin(start, "0001");
        // the login screen warns first, in words and with a worded button, then logs in
        assertEquals("Your PIN is the same as the last 4 digits of your cellphone number. Please choose another PIN soon.",
                ((TextView) dialog().findViewById(R.id.txtMessage_Verify)).getText().toString());
        TextView close = dialog().findViewById(R.id.buttonCloseVerify);
        assertEquals("OK", close.getText().toString());
        tap(close);
        waitUntil("the login has gone through", start::isFinishing);
        DashboardActivityV2 dashboard = opened(DashboardActivityV2.class);

        assertEquals(dashboard.getString(R.string.verification_alert), ((TextView) dialog().findViewById(R.id.txtMessage)).getText().toString());
        assertTrue(((TextView) dialog().findViewById(R.id.txtMessage)).getText().toString().contains("verify your number by USSD"));
        TextView verify = dialog().findViewById(R.id.btnReject);
        assertEquals("Yes", verify.getText().toString());
        tap(verify);
        assertEquals("tel:*130*369%23", started(dashboard, Intent.ACTION_CALL).getDataString());
    }
}
