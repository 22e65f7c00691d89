package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.Airtime.fragments.AirtimeConfirmScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.R;

import org.junit.Test;

import backend.AirtimeBackend.Sale;

public class SellLocalAirtimeTest extends AirtimeTest {
    @Test
    public void customAmountIsSoldToTheNumber() {
        AirtimeDataMainFragment local = localFor("0820000002", "Vodacom");
        type(local, R.id.editTextCustomAirtime, "20");
        tap(local, R.id.button_custom_airtime);
        AirtimeConfirmScreen confirm = top(AirtimeConfirmScreen.class);
        shows(confirm, "Airtime R20");
        shows(confirm, "R 19.00");
        tap(confirm, R.id.buttonPurchase);
        shows(top(AirtimeDataSuccessScreen.class), "The Airtime R20 was successfully");
        assertEquals(231, backend.agents.get(AGENT).balance, 0.001);
        Sale sale = backend.airtime.sales(backend.agents.get(AGENT)).get(0);
        assertEquals("0820000002 Airtime R20", sale.recipient + " " + sale.product);
    }

    @Test
    public void theNetworkNumberAndAmountAreChecked() {
        AirtimeDataMainFragment local = localFor(null, null);
        type(local, R.id.editTextCustomAirtime, "20");
        tap(local, R.id.button_custom_airtime);
        assertEquals("Select a network", toast());
        type(local, R.id.editTextRecipient, "0840000002");
        shows(local, "Cell C");
        type(local, R.id.editTextCustomAirtime, "");
        tap(local, R.id.button_custom_airtime);
        assertEquals("Enter a valid amount", toast());
        type(local, R.id.editTextRecipient, "08400");
        type(local, R.id.editTextCustomAirtime, "20");
        tap(local, R.id.button_custom_airtime);
        assertEquals("Enter a valid msisdn", toast());
    }
}
