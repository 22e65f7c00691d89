package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import backend.HpBackend;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = BlankToastShadow.class)
public class AddRecipientTest extends SalesTest {
    /** The platform's handler of a work thread's crash (the screens chain theirs to it); the device's networks carry their type names. */
    @org.junit.Before
    public void device() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    @Test
    public void addsBeneficiaryAfterBothOtps() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        codeSent(dashboard, "0821112222");
        type(dashboard, R.id.step1txtcustomerverificationcode, backend.hp.customers.get("0821112222").otp);
        tap(dashboard, R.id.step1btnverifycode);
        waitUntil("step two shows", () -> dashboard.findViewById(R.id.step2btnsubmit) != null && dashboard.findViewById(R.id.step2btnsubmit).isShown());
        DashboardActivityV2 turned = turned(dashboard);
        type(turned, R.id.step2txtrecipientname, "Tendai");
        type(turned, R.id.step2txtrecipientsurname, "Moyo");
        type(turned, R.id.step2txtrecipientcellnumber, "0831234567");
        tap(turned, R.id.step2btnsubmit);
        Dialog otp = dialogShowing(turned.getString(R.string.dialog_recipient_verification_code));
        type(find(otp.getWindow().getDecorView(), v -> v instanceof EditText), backend.hp.customers.get("0821112222").otp);
        tap(((AlertDialog) otp).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(dialogShowing("Tendai Moyo was added as a beneficiary").findViewById(R.id.buttonCloseVerify));
        assertEquals(1, backend.hp.customers.get("0821112222").beneficiaries.size());
        assertEquals(null, turned.findViewById(R.id.step2btnsubmit));
    }

    @Test
    public void refusesUnknownCustomerAndWrongCode() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_hp);
        tap(dashboard, R.id.ll_hp_create_recipient);
        type(dashboard, R.id.step1txtcustomermsisdn, "0839998888");
        tap(dashboard, R.id.step1btncheckcustomer);
        tap(dialogShowing("Customer 0839998888 is not registered with Hello Paisa").findViewById(R.id.btnOk));

        type(dashboard, R.id.step1txtcustomermsisdn, "0821112222");
        tap(dashboard, R.id.step1btncheckcustomer);
        waitUntil("the customer's code was sent", () -> backend.hp.customers.get("0821112222").otp != null
                && dashboard.findViewById(R.id.step1btnverifycode).isShown());
        type(dashboard, R.id.step1txtcustomerverificationcode, "11111".equals(backend.hp.customers.get("0821112222").otp) ? "22222" : "11111");
        tap(dashboard, R.id.step1btnverifycode);
        dialogShowing("The verification code is incorrect");
        assertEquals(1, backend.hp.customers.get("0821112222").attempts);
        assertEquals(null, dashboard.findViewById(R.id.step2btnsubmit));
    }

    /** A verify reply that names no customer (the customer has no Hello Paisa id yet) does not open step two. */
    @Test
    public void refusesVerifyReplyWithoutCustomerId() {
        backend.hp.customers.put("0821114444", new HpBackend.Customer(null, "0821114444"));
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        codeSent(dashboard, "0821114444");
        type(dashboard, R.id.step1txtcustomerverificationcode, backend.hp.customers.get("0821114444").otp);
        tap(dashboard, R.id.step1btnverifycode);
        waitUntil("the reply is refused", () -> "Connection timed out".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, dashboard.findViewById(R.id.step2btnsubmit));
    }

    /** The phone is turned while the customer's code is being sent: the rebuilt screen sends it again and goes on to step two. */
    @Test
    public void turnedWhileCodeIsSent() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_hp);
        tap(dashboard, R.id.ll_hp_create_recipient);
        type(dashboard, R.id.step1txtcustomermsisdn, "0821112222");
        tap(dashboard, R.id.step1btncheckcustomer);
        DashboardActivityV2 turned = turned(dashboard);
        type(turned, R.id.step1txtcustomermsisdn, "0821112222");
        tap(turned, R.id.step1btncheckcustomer);
        waitUntil("the code was sent again", () -> turned.findViewById(R.id.step1btnverifycode).isShown());
        type(turned, R.id.step1txtcustomerverificationcode, backend.hp.customers.get("0821112222").otp);
        tap(turned, R.id.step1btnverifycode);
        waitUntil("step two shows", () -> turned.findViewById(R.id.step2btnsubmit) != null && turned.findViewById(R.id.step2btnsubmit).isShown());
    }

    /** The customer's number is checked on the beneficiary form, and the customer is sent a code. */
    private void codeSent(DashboardActivityV2 dashboard, String msisdn) {
        tap(dashboard, R.id.linearlayout_hp);
        tap(dashboard, R.id.ll_hp_create_recipient);
        type(dashboard, R.id.step1txtcustomermsisdn, msisdn);
        tap(dashboard, R.id.step1btncheckcustomer);
        waitUntil("the customer's code was sent", () -> backend.hp.customers.get(msisdn).otp != null
                && dashboard.findViewById(R.id.step1btnverifycode).isShown());
    }
}
