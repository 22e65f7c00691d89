package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.IxleVan.basemodules.vps.UtilityDashboardFragment;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.IxleVan.basemodules.vps.cocacola.PayCocaCola;

import org.junit.Test;

/** The utility hub's Coca-Cola: an outlet found and linked, then paid. */
public class CocaColaOutletTest extends UtilityTest {
    @Test
    public void linksAndPaysOutlet() {
        UtilityDashboardFragment hub = openTile("Utility Payments", UtilityDashboardFragment.class);
        tap(hub, R.id.linearlayout_coca_cola);
        LinkedColaOutlet linked = top(LinkedColaOutlet.class);
        tap(linked, R.id.addNewOutlet);
        FindColaOutlet find = top(FindColaOutlet.class);
        type(find, R.id.editText_customerNumber, "CC1001");
        tap(find, R.id.button_search);
        dialogShows("Outlet Name: Mama Zodwa Tuck Shop");
        // the confirmation dialog goes on with its second button (IxleVanDialogs.showCustomDialog)
        dialog("Outlet Name").findViewById(R.id.btnReject).performClick();
        dialogShows("Outlet Mama Zodwa Tuck Shop linked");
        dialog("linked").findViewById(R.id.btnOk).performClick();

        // the outlets are listed when the Coca-Cola screen is opened again
        top(LinkedColaOutlet.class);
        dashboard.getSupportFragmentManager().popBackStack();
        tap(top(UtilityDashboardFragment.class), R.id.linearlayout_coca_cola);
        linked = top(LinkedColaOutlet.class);
        shows(linked, "Mama Zodwa Tuck Shop");
        View pay = find(linked.getView(), v -> v.getId() == R.id.button_pay);
        pay.performClick();
        PayCocaCola payment = top(PayCocaCola.class);
        type(payment, R.id.editTextAmount, "50");
        type(payment, R.id.editTextDriverNumber, "0821234567");
        tap(payment, R.id.buttonPay);
        dialogShows("Amount: R50");
        dialog("Amount: R50").findViewById(R.id.btnReject).performClick();
        dialogShows("Payment of R50.00 to Mama Zodwa Tuck Shop successful");
        assertEquals(200, balance(), 0.001);
    }
}
