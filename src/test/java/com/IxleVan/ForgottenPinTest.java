package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.IxleVan.basemodules.login.StartActivity_;
import com.andrognito.pinlockview.PinLockView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** From the login screen the agent resets a forgotten PIN with the OTP that the server sends and its ID number. */
public class ForgottenPinTest extends StartTest {
    @Test
    public void resetsPinWithOtpAndIdNumber() {
        registered("0820000001");
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        waitUntil("the PIN pad is ready", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView && v.isShown()) != null);
        tap(start.findViewById(R.id.textViewForgetPin));
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the OTP screen shows", () -> shows(start, "We have sent an OTP to"));

        // an OTP that is too short is refused in words
        type(start.findViewById(R.id.editTextOtp), "123");
        assertTrue(shows(start, "Enter the OTP of 6 digits sent to your phone"));

        String otp = backend.agents.get("0820000001").otp;
        type(start.findViewById(R.id.editTextOtp), otp);
        type(start.findViewById(R.id.editTextNewPin), "24680");
        type(start.findViewById(R.id.editTextIdNumber), "8001015009087");
        tap(start.findViewById(R.id.buttonConfirmNewPin));
        waitUntil("a wrong ID number is refused", () -> toast().equals("ID number invalid"));
        assertEquals("1357", backend.agents.get("0820000001").pin);

        type(start.findViewById(R.id.editTextIdNumber), "9202204720082");
        tap(start.findViewById(R.id.buttonConfirmNewPin));
        waitUntil("the PIN is reset", () -> toast().equals("Your pin was successfully reset"));
        assertEquals("24680", backend.agents.get("0820000001").pin);
        idle(Duration.ZERO);
        waitUntil("the login screen is back", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView) != null);
    }
}
