package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.hp.settleTransaction.view.HpDashboardFragment;
import com.IxleVan.basemodules.hp.views.AddRemittanceActivity;
import com.IxleVan.basemodules.hp.views.AddTransactionListRecipients;
import com.IxleVan.basemodules.hp.views.RateEditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = BlankToastShadow.class)
public class CreateRemittanceTest extends SalesTest {
    private static final String SENDER = "0821113333";

    /** The platform's handler of a work thread's crash (the screens chain theirs to it); the device's networks carry their type names. */
    @Before
    public void device() throws ReflectiveOperationException {
        // a new process: the list and the offer screen are kept in static fields once made
        for (Class<?> screen : new Class<?>[]{AddTransactionListRecipients.class, AddRemittanceActivity.class}) {
            Field self = screen.getDeclaredField("_self");
            self.setAccessible(true);
            self.set(null, null);
        }
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    @Test
    public void offersRemittanceToVerifiedCustomersBeneficiary() {
        DashboardActivityV2 dashboard = offerToTendai();
        type(((RateEditText) dashboard.findViewById(R.id.txtLocalAmount)).getEditText(), "1057.50");
        assertEquals("54", amount(dashboard, R.id.txtForeignAmount));
        assertEquals("R57.50", ((EditText) dashboard.findViewById(R.id.txtcharges)).getText().toString());
        assertEquals("Total to pay", ((TextView) dashboard.findViewById(R.id.lblpayinfo)).getText().toString());
        assertEquals("HP7002", backend.hp.offers.values().iterator().next().optString("HpId"));
    }

    @Test
    public void refusesUnknownCustomerAndWrongCode() {
        DashboardActivityV2 dashboard = openCreate();
        type(dashboard, R.id.txtMsisdn, "082111");
        tap(dashboard, R.id.btncheckcustomer);
        assertEquals(dashboard.getString(R.string.validate_msisdn_enter), ShadowToast.getTextOfLatestToast());

        type(dashboard, R.id.txtMsisdn, "0839998888");
        tap(dashboard, R.id.btncheckcustomer);
        tap(dialogShowing("Customer 0839998888 is not registered with Hello Paisa").findViewById(R.id.btnOk));

        type(dashboard, R.id.txtMsisdn, SENDER);
        tap(dashboard, R.id.btncheckcustomer);
        waitUntil("the customer's code was sent", () -> dashboard.findViewById(R.id.btnverifycode).isShown());
        type(dashboard, R.id.txtVercode, "11111".equals(backend.hp.customers.get(SENDER).otp) ? "22222" : "11111");
        tap(dashboard, R.id.btnverifycode);
        dialogShowing("The verification code is incorrect");
        assertEquals(1, backend.hp.customers.get(SENDER).attempts);
    }

    @Test
    public void expiredOfferGoesBackToHelloPaisa() {
        DashboardActivityV2 dashboard = turned(offerToTendai());
        allowLocation(dashboard);
        idle(Duration.ofMinutes(4));
        assertTrue(top(dashboard) instanceof AddRemittanceActivity);
        idle(Duration.ofMinutes(1));
        assertEquals(dashboard.getString(R.string.msg_offer_expired), ShadowToast.getTextOfLatestToast());
        waitUntil("Hello Paisa's screen opens over the offer", () -> top(dashboard) instanceof HpDashboardFragment);
    }

    @Test
    public void reopenedOfferGetsItsFullFiveMinutes() {
        DashboardActivityV2 dashboard = offerToTendai();
        idle(Duration.ofMinutes(3));
        dashboard.onBackPressed();
        pickTendai(dashboard);
        idle(Duration.ofMinutes(3));
        assertTrue(top(dashboard) instanceof AddRemittanceActivity);
    }

    /** The phone is turned while the customer's code is being sent, and again on the beneficiaries: the rebuilt screens verify the customer and open the offer. */
    @Test
    public void turnedWhileCodeIsSent() {
        DashboardActivityV2 dashboard = openCreate();
        type(dashboard, R.id.txtMsisdn, SENDER);
        tap(dashboard, R.id.btncheckcustomer);
        DashboardActivityV2 turned = turned(dashboard);
        verify(turned);
        DashboardActivityV2 list = turned(turned, "+port");
        waitFor(list, "Tendai Moyo");
        pickTendai(list);
    }

    private DashboardActivityV2 openCreate() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_hp);
        tap(dashboard, R.id.ll_hp_create_settle);
        return dashboard;
    }

    /** The customer is verified with the code sent to the phone and picks the beneficiary in Zimbabwe; the offer shows. */
    private DashboardActivityV2 offerToTendai() {
        DashboardActivityV2 dashboard = openCreate();
        verify(dashboard);
        pickTendai(dashboard);
        return dashboard;
    }

    /** The customer is verified with the code sent to the phone; the beneficiaries' list shows. */
    private void verify(DashboardActivityV2 dashboard) {
        type(dashboard, R.id.txtMsisdn, SENDER);
        tap(dashboard, R.id.btncheckcustomer);
        waitUntil("the customer's code was sent", () -> backend.hp.customers.get(SENDER).otp != null
                && dashboard.findViewById(R.id.btnverifycode).isShown());
        type(dashboard, R.id.txtVercode, backend.hp.customers.get(SENDER).otp);
        tap(dashboard, R.id.btnverifycode);
        waitFor(dashboard, "R1.00 = USD 0.054");
    }

    /** Picks the beneficiary in Zimbabwe; the offer shows. */
    private static void pickTendai(DashboardActivityV2 dashboard) {
        tap(beneficiary(dashboard, "Tendai Moyo"));
        allowLocation(dashboard);
    }

    /** Lets the offer screen ask for the location (not granted on this device); the offer shows. */
    private static void allowLocation(DashboardActivityV2 dashboard) {
        waitUntil("the app asks for the location", () -> locationRequest() != null);
        tap(locationRequest().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(dashboard, "Offer expires in");
    }

    /** The app's request for the location permission while it shows (the offer's progress shows after it). */
    private static AlertDialog locationRequest() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && showing(shown.getWindow().getDecorView(), t -> t.contains("Allow location permissions to proceed")) != null) return (AlertDialog) shown;
        }
        return null;
    }

    /** The row of the beneficiaries' list that shows this name. */
    private static View beneficiary(DashboardActivityV2 dashboard, String name) {
        View label = find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.tv_name_country && name.contentEquals(((TextView) v).getText()));
        while (!(label.getParent() instanceof ListView)) label = (View) label.getParent();
        return label;
    }

    private static Fragment top(DashboardActivityV2 dashboard) {
        List<Fragment> shown = dashboard.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    private static String amount(DashboardActivityV2 dashboard, int id) {
        return ((RateEditText) dashboard.findViewById(id)).getValue();
    }
}
