package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.hp.views.AddRemittanceActivity;
import com.IxleVan.basemodules.hp.views.AddTransactionListRecipients;
import com.IxleVan.basemodules.hp.views.RateEditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = BlankToastShadow.class)
public class CreateRemittanceTest extends SalesTest {
    private static final String SENDER = "0821113333";

    /** The platform's handler of a work thread's crash (the screens chain theirs to it); the device's networks carry their type names. */
    @org.junit.Before
    public void device() throws ReflectiveOperationException {
        // a new process: the list and the offer screen are kept in static fields once made
        for (Class<?> screen : new Class<?>[]{AddTransactionListRecipients.class, AddRemittanceActivity.class}) {
            java.lang.reflect.Field self = screen.getDeclaredField("_self");
            self.setAccessible(true);
            self.set(null, null);
        }
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    @Test
    public void offersRemittanceToVerifiedCustomersBeneficiary() {
        DashboardActivityV2 dashboard = verifiedSender();
        waitFor(dashboard, "R1.00 = USD 0.054");
        beneficiary(dashboard, "Tendai Moyo").performClick();
        idle(Duration.ZERO);
        waitFor(dashboard, "Offer expires in");
        ((RateEditText) dashboard.findViewById(R.id.txtLocalAmount)).getEditText().setText("1057.50");
        idle(Duration.ZERO);
        assertEquals("54", amount(dashboard, R.id.txtForeignAmount));
        assertEquals("R57.50", ((EditText) dashboard.findViewById(R.id.txtcharges)).getText().toString());
        assertEquals("Total to pay", ((android.widget.TextView) dashboard.findViewById(R.id.lblpayinfo)).getText().toString());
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
        dialogShowing("Customer 0839998888 is not registered with Hello Paisa").findViewById(R.id.btnOk).performClick();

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
        DashboardActivityV2 dashboard = verifiedSender();
        waitFor(dashboard, "Tendai Moyo");
        beneficiary(dashboard, "Tendai Moyo").performClick();
        idle(Duration.ZERO);
        waitFor(dashboard, "Offer expires in");
        idle(Duration.ofMinutes(5));
        assertEquals(dashboard.getString(R.string.msg_offer_expired), ShadowToast.getTextOfLatestToast());
        waitUntil("Hello Paisa's screen shows", () -> dashboard.findViewById(R.id.ll_hp_create_settle) != null
                && dashboard.findViewById(R.id.ll_hp_create_settle).isShown());
    }

    private DashboardActivityV2 openCreate() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_hp);
        tap(dashboard, R.id.ll_hp_create_settle);
        return dashboard;
    }

    /** The customer is verified with the code sent to the phone; the beneficiaries' list opens. */
    private DashboardActivityV2 verifiedSender() {
        DashboardActivityV2 dashboard = openCreate();
        type(dashboard, R.id.txtMsisdn, SENDER);
        tap(dashboard, R.id.btncheckcustomer);
        waitUntil("the customer's code was sent", () -> backend.hp.customers.get(SENDER).otp != null
                && dashboard.findViewById(R.id.btnverifycode).isShown());
        type(dashboard, R.id.txtVercode, backend.hp.customers.get(SENDER).otp);
        tap(dashboard, R.id.btnverifycode);
        return dashboard;
    }

    /** The row of the beneficiaries' list that shows this name. */
    private static android.view.View beneficiary(DashboardActivityV2 dashboard, String name) {
        android.view.View label = find(dashboard.getWindow().getDecorView(), v -> v.getId() == R.id.tv_name_country && name.contentEquals(((android.widget.TextView) v).getText()));
        while (!(label.getParent() instanceof android.widget.ListView)) label = (android.view.View) label.getParent();
        return label;
    }

    private static String amount(DashboardActivityV2 dashboard, int id) {
        return ((RateEditText) dashboard.findViewById(id)).getValue();
    }
}
