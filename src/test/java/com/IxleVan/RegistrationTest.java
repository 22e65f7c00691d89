package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.IxleVan.basemodules.login.ActivityReviewTnc;
import com.IxleVan.basemodules.login.StartActivity_;
import com.IxleVan.basemodules.utils.Prefs;
import com.andrognito.pinlockview.PinLockView;

import backend.DealerBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * First run with an MSISDN the server does not know: the wallet registration form, then the OTP, then the login screen,
 * where the new agent logs in with the PIN it was given.
 */
public class RegistrationTest extends StartTest {
    @Test
    public void newAgentRegistersThenLogsIn() {
        tapTile(dashboard(), "Airtime & Data");
        StartActivity_ start = opened(StartActivity_.class);
        type(start, R.id.editTextCellNumber, "0840000009");
        tap(start.findViewById(R.id.btnCheckUser));
        waitUntil("the registration form shows", () -> find(start.getWindow().getDecorView(), v -> v.getId() == R.id._txtFirstname) != null);

        type(start, R.id._txtFirstname, "Sipho");
        type(start, R.id.edtLastName, "Nkosi");
        type(start, R.id._edtDocID, "8501015800088");
        tap(start.findViewById(R.id.spDocumentId));
        assertEquals("South Africa", ((TextView) start.findViewById(R.id.spCountry)).getText().toString());
        type(start, R.id._et_street_no, "5");
        type(start, R.id._et_street_name, "Vilakazi Street");
        type(start, R.id._et_city, "Soweto");
        type(start, R.id._et_suburb, "Orlando");
        type(start, R.id._edt_province, "Gauteng");
        type(start, R.id._et_postal_code, "1804");
        type(start, R.id.edtContactnumber, "0731234567");
        tap(start.findViewById(R.id._btn_submit));
        waitUntil("the OTP screen shows", () -> backend.agents.containsKey("0840000009")
                && find(start.getWindow().getDecorView(), v -> v instanceof PinLockView) != null);
        DealerBackend.Agent agent = backend.agents.get("0840000009");
        assertEquals("Sipho", agent.profile.get("firstname"));
        assertFalse(agent.registered);

        typePin(start, agent.otp);
        waitUntil("the OTP is verified", () -> agent.otpVerified);
        // the PIN pad takes keys once its loading dialog has gone, when the PIN's length has come
        waitUntil("the login screen follows", () -> find(start.getWindow().getDecorView(), v -> v.getId() == R.id.textViewForgetPin) != null
                && new Prefs(start).getUserPinLength() == 4);

        // the PIN given is the MSISDN's last 4 digits: the login warns first, then goes through to the terms
        typePin(start, "0009");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonCloseVerify));
        waitUntil("the login has gone through", start::isFinishing);
        opened(ActivityReviewTnc.class);
    }

    private static void type(StartActivity_ start, int id, String text) {
        type(start.findViewById(id), text);
    }
}
