package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.login.StartActivity_;
import com.IxleVan.basemodules.utils.Prefs;
import com.andrognito.pinlockview.PinLockView;

import java.time.Duration;

import org.junit.Test;

/** First run: a logged-out tile tap opens StartActivity, which checks the MSISDN, verifies the OTP sent by SMS, then logs in. */
public class CheckUserTest extends StartTest {
    @Test
    public void knownAgentVerifiesOtpThenLogsIn() {
        backend.agents.get("0820000001").termsAccepted = true;
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        type(start.findViewById(R.id.editTextCellNumber), "0820000001");
        tap(start.findViewById(R.id.btnCheckUser));
        waitUntil("the OTP screen shows the MSISDN", () -> backend.agents.get("0820000001").otp != null
                && find(start.getWindow().getDecorView(), v -> v instanceof PinLockView) != null);

        typePin(start, backend.agents.get("0820000001").otp);
        waitUntil("the login screen follows", () -> new Prefs(start).getUserPinLength() == 4);
        assertEquals(start.getString(R.string.profileCompleteInProgress), new Prefs(start).getRegistrationCompleteStatus());
        typePin(start, "1357");
        waitUntil("the login has gone through", start::isFinishing);
        opened(DashboardActivityV2.class);
    }

    @Test
    public void cellphoneFieldShowsTheCodesMessages() {
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        EditText cell = start.findViewById(R.id.editTextCellNumber);
        TextView error = start.findViewById(R.id.textViewError);
        type(cell, "8");
        assertEquals("Cellphone number should start with 0", error.getText().toString());
        type(cell, "08200");
        assertEquals("Please enter a valid cellphone number", error.getText().toString());
        type(cell, "");
        assertEquals("You have to enter your cellphone number", error.getText().toString());
        assertFalse(start.findViewById(R.id.btnCheckUser).isEnabled());
        type(cell, "0820000001");
        assertTrue(start.findViewById(R.id.btnCheckUser).isEnabled());
    }

    @Test
    public void codeIsSentAgainEachTimeAsked() {
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        type(start.findViewById(R.id.editTextCellNumber), "0820000001");
        tap(start.findViewById(R.id.btnCheckUser));
        waitUntil("the OTP screen shows", () -> find(start.getWindow().getDecorView(), v -> v instanceof PinLockView) != null);
        TextView resend = start.findViewById(R.id.buttonResendOtp);
        for (int i = 0; i < 2; i++) {
            idle(Duration.ofSeconds(20));
            tap(resend);
            waitUntil("the code is sent again", () -> resend.getText().toString().startsWith("✓ Code sent to"));
        }
    }
}
