package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.IxleVan.basemodules.vps.UtilityDashboardFragment;
import com.IxleVan.basemodules.vps.cocacola.ColaPaymentTransaction;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.PayCocaCola;

import org.junit.Test;

/** The utility hub's Coca-Cola: an outlet found and linked, then paid; the promotion redeemed and the payments listed. */
public class CocaColaOutletTest extends UtilityTest {
    @Test
    public void linksAndPaysOutlet() {
        pay(linkOutlet(), "50");
        assertEquals(200, balance(), 0.001);
    }

    @Test
    public void redeemsPromotionAndListsPayments() {
        LinkedColaOutlet linked = linkOutlet();
        shows(linked, "to qualify");
        assertNull(find(linked.getView(), v -> v.getId() == R.id.button_redeem));
        pay(linked, "75");

        // the payment qualifies for the promotion, offered when the Coca-Cola screen is opened again, and redeemed once
        tap(dialog("successful").findViewById(R.id.btnOk));
        top(LinkedColaOutlet.class);
        dashboard.getSupportFragmentManager().popBackStack();
        tap(top(UtilityDashboardFragment.class), R.id.linearlayout_coca_cola);
        LinkedColaOutlet again = top(LinkedColaOutlet.class);
        shows(again, "Redeem your money now");
        tap(again, R.id.button_redeem);
        dialogShows("Your promotion voucher has been redeemed");
        tap(dialog("redeemed").findViewById(R.id.btnOk));
        waitUntil("the promotion banner is gone", () -> !again.getView().findViewById(R.id.bannerLayout).isShown());

        shadowOf(dashboard).clickMenuItem(R.id.trx);
        ColaPaymentTransaction payments = top(ColaPaymentTransaction.class);
        shows(payments, "Outlet: Mama Zodwa Tuck Shop");
        shows(payments, "Amount: R75.0");
    }

    @Test
    public void refusesUnknownOutlet() {
        findOutlet("CC9999");
        dialogShows("Outlet CC9999 not found");
    }

    /** From the hub, looks up this outlet number. */
    private void findOutlet(String number) {
        UtilityDashboardFragment hub = openTile("Utility Payments", UtilityDashboardFragment.class);
        tap(hub, R.id.linearlayout_coca_cola);
        LinkedColaOutlet none = top(LinkedColaOutlet.class);
        // with no outlet linked yet the screen asks to add one in place of the list
        waitUntil("the add-outlet prompt shows", () -> none.getView().findViewById(R.id.textView_addOutlet).isShown());
        tap(none, R.id.addNewOutlet);
        FindColaOutlet find = top(FindColaOutlet.class);
        type(find, R.id.editText_customerNumber, number);
        tap(find, R.id.button_search);
    }

    /** Finds outlet CC1001 and links it; returns the Coca-Cola screen opened again, which lists it. */
    private LinkedColaOutlet linkOutlet() {
        findOutlet("CC1001");
        dialogShows("Outlet Name: Mama Zodwa Tuck Shop");
        // the confirmation dialog goes on with its second button (IxleVanDialogs.showCustomDialog)
        tap(dialog("Outlet Name").findViewById(R.id.btnReject));
        dialogShows("Outlet Mama Zodwa Tuck Shop linked");
        tap(dialog("linked").findViewById(R.id.btnOk));

        // the outlets are listed when the Coca-Cola screen is opened again
        top(LinkedColaOutlet.class);
        dashboard.getSupportFragmentManager().popBackStack();
        tap(top(UtilityDashboardFragment.class), R.id.linearlayout_coca_cola);
        LinkedColaOutlet linked = top(LinkedColaOutlet.class);
        shows(linked, "Mama Zodwa Tuck Shop");
        return linked;
    }

    /** Pays the listed outlet this amount, confirmed, the phone turned on the payment screen; the payment's result shows. */
    private void pay(LinkedColaOutlet linked, String amount) {
        View pay = find(linked.getView(), v -> v.getId() == R.id.button_pay);
        tap(pay);
        top(PayCocaCola.class);
        dashboard = turned(dashboard);
        PayCocaCola payment = top(PayCocaCola.class);
        shows(payment, "Mama Zodwa Tuck Shop");
        type(payment, R.id.editTextAmount, amount);
        type(payment, R.id.editTextDriverNumber, "0821234567");
        tap(payment, R.id.buttonPay);
        dialogShows("Amount: R" + amount);
        tap(dialog("Amount: R" + amount).findViewById(R.id.btnReject));
        dialogShows("Payment of R" + amount + ".00 to Mama Zodwa Tuck Shop successful");
    }
}
