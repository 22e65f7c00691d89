package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.Airtime.fragments.LocalAirtimeProduct;
import com.IxleVan.basemodules.R;

import org.junit.Test;

public class SellPinlessAirtimeTest extends AirtimeTest {
    @Test
    public void denominationIsSoldToTheNumber() {
        AirtimeDataMainFragment local = localFor("0830000009", "MTN");
        tap(local, R.id.layoutPinLessAirtime);
        LocalAirtimeProduct products = top(LocalAirtimeProduct.class);
        tap(products, "R50");
        tap(products, R.id.button);
        AirtimeConfirmScreen confirm = top(AirtimeConfirmScreen.class);
        shows(confirm, "Airtime R50");
        tap(confirm, R.id.buttonPurchase);
        shows(top(AirtimeDataSuccessScreen.class), "The Airtime R50 was successfully");
        assertEquals(250 - 47.5, backend.agents.get(AGENT).balance, 0.001);
    }
}
