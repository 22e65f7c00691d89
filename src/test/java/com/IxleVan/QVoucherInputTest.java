package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QVoucherInputTest extends SalesTest {
    @Test
    public void refusesShortNumberAndNameAndNegativeQuantity() {
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "QVoucher");
        waitUntil("the retailers are loaded", () -> spinner(dashboard, R.id.spinnerRetailers).getCount() > 1);
        pick(dashboard, R.id.spinnerRetailers, 1);
        waitUntil("the vouchers are loaded", () -> spinner(dashboard, R.id.spinnerVoucher).getCount() > 1);
        pick(dashboard, R.id.spinnerVoucher, 1);
        type(dashboard, R.id.editTextCellNumber, "821112222");
        type(dashboard, R.id.ediTextNameSurname, "Sip");
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.textViewErrorCellNumber).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.textViewErrorNameSurname).getVisibility());
        assertFalse(dashboard.findViewById(R.id.buttonPurchase).isEnabled());

        type(dashboard, R.id.editTextCellNumber, "0821112222");
        type(dashboard, R.id.ediTextNameSurname, "Sipho Nkosi");
        waitUntil("purchase is enabled", () -> dashboard.findViewById(R.id.buttonPurchase).isEnabled());
        tap(dashboard, R.id.imageButtonDecrement);
        tap(dashboard, R.id.imageButtonDecrement);
        assertEquals("Quantity cannot be less than zero", ShadowToast.getTextOfLatestToast());
        tap(dashboard, R.id.buttonPurchase);
        assertEquals("Please select a quantity", ShadowToast.getTextOfLatestToast());
    }
}
