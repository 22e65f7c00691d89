package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.Airtime.databundles.fragment.CellCDealConfirmScreen;
import com.IxleVan.basemodules.Airtime.databundles.fragment.UniqueBundleProductScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class SellCellCDealTest extends AirtimeTest {
    @Test
    public void uniqueDealIsSoldToTheNumber() {
        AirtimeDataMainFragment local = localFor("0840000002", "Cell C");
        tap(local, R.id.layoutSpecialDeals);
        tap(top(UniqueBundleProductScreen.class), "3GB valid for 30 days");
        tap(top(CellCDealConfirmScreen.class), R.id.button_purchase);
        shows(top(AirtimeDataSuccessScreen.class), "Unique 3GB sent to 0840000002");
        assertEquals(250 - 89.1, backend.agents.get(AGENT).balance, 0.001);
        // the sale is in the agent's history
        assertEquals(List.of("Unique 3GB"), backend.airtime.sales(backend.agents.get(AGENT)).stream().map(s -> s.product).collect(Collectors.toList()));
    }
}
