package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.Airtime.databundles.fragment.CellCDealConfirmScreen;
import com.IxleVan.basemodules.Airtime.databundles.fragment.UniqueBundleProductScreen;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataMainFragment;
import com.IxleVan.basemodules.Airtime.fragments.AirtimeDataSuccessScreen;
import com.IxleVan.basemodules.Airtime.fragments.DirectUniqueDealPurchase;
import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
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

    /** Once the number is edited to one that is not valid, the unique deal shown for the earlier number opens no purchase. */
    @Test
    public void uniqueDealNeedsAValidNumber() {
        AirtimeDataMainFragment local = localFor("0840000002", "Cell C");
        shows(local, "1GB valid for 30 days");
        type(local, R.id.editTextRecipient, "084000000");
        tap(local, R.id.layoutOneUniqueBundleScreen);
        List<Fragment> screens = dashboard.getSupportFragmentManager().getFragments();
        assertSame(local, screens.get(screens.size() - 1));
    }

    @Test
    public void bannerDealIsSoldToTheNumberTyped() {
        SelectAirtimeFragment hub = openTile("Airtime & Data", SelectAirtimeFragment.class);
        waitUntil("the special-deal banner shows", () -> ((ImageView) hub.getView().findViewById(R.id.iw_airtime_banner)).getDrawable() != null);
        tap(hub, R.id.iw_airtime_banner);
        DirectUniqueDealPurchase deal = top(DirectUniqueDealPurchase.class);
        type(deal, R.id.editTextMsisdn, "0840000002");
        shows(deal, "1GB valid for 30 days");
        tap(deal, R.id.buttonPurchase);
        shows(top(AirtimeDataSuccessScreen.class), "successfully purchased for 0840000002");
        assertEquals(250 - 44.1, backend.agents.get(AGENT).balance, 0.001);
    }
}
