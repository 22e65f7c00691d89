package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.IxleVan.basemodules.Airtime.fragments.InternationAirtimeReviewFragment;
import com.IxleVan.basemodules.Airtime.fragments.InternationalAirtimeMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.AirtimeBackend.Sale;

/** International airtime: country, network, product (the phone turned there) and number, the review, sold. */
public class SellInternationalAirtimeTest extends AirtimeTest {
    @Test
    public void soldToTheNumber() {
        tap(openTile("Airtime & Data", SelectAirtimeFragment.class), "International Airtime");
        InternationalAirtimeMainFragment intl = top(InternationalAirtimeMainFragment.class);
        tap(intl, "Zimbabwe");
        tap(intl, "Econet");
        shows(intl, "USD 5");
        // the phone is turned on the product page; the choices are made again from the country tab
        dashboard = turned(dashboard);
        intl = top(InternationalAirtimeMainFragment.class);
        tap(intl, "Country");
        tap(intl, "Zimbabwe");
        tap(intl, "Econet");
        tap(intl, "USD 5");
        type(intl, R.id.edt_phonenumber, "771234567");
        tap(intl, R.id.btn_send);
        InternationAirtimeReviewFragment review = top(InternationAirtimeReviewFragment.class);
        shows(review, "USD 5 - ZAR 95.00");
        shows(review, "(+263) 771234567");
        tap(review, R.id.btnConfirm);
        waitUntil("the sale is confirmed", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("USD 5 sent to +263771234567");
        });
        assertEquals(155, backend.agents.get(AGENT).balance, 0.001);
        Sale sale = backend.airtime.sales(backend.agents.get(AGENT)).get(0);
        assertEquals("+263771234567 USD 5", sale.recipient + " " + sale.product);
    }
}
