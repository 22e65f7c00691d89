package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.Airtime.databundles.fragment.DataConfirmScreen;
import com.IxleVan.basemodules.Airtime.databundles.fragment.LocalDataProductScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.R;

import org.junit.Test;

public class SellDataBundleTest extends AirtimeTest {
    @Test
    public void bundleIsSoldToTheNumber() {
        AirtimeDataMainFragment local = localFor("0810000009", "Telkom");
        tap(local, R.id.layoutDataBundle);
        LocalDataProductScreen products = top(LocalDataProductScreen.class);
        tap(products, "Telkom 1GB 30 days");
        DataConfirmScreen confirm = top(DataConfirmScreen.class);
        tap(confirm, R.id.button_purchase);
        shows(top(AirtimeDataSuccessScreen.class), "Telkom 1GB 30 days was successfully");
        assertEquals(250 - 73.5, backend.agents.get(AGENT).balance, 0.001);
    }
}
