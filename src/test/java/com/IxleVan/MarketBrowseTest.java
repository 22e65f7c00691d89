package com.IxleVan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.market.fragment.SpecialProductFragment;
import com.IxleVan.basemodules.market.fragment.StoreCategoryFragment;
import com.IxleVan.basemodules.market.fragment.StoreProductFragment;

import java.time.Duration;

import org.junit.Test;

/** QStore tile: the specials and the stores, a store's categories and a category's products. */
public class MarketBrowseTest extends MarketTest {
    @Test
    public void browseSpecialsAndStores() {
        open("QStore", "Hot Deals");
        // the shelf takes taps once the products' bar is hidden, half a second after they load (as a user sees it go)
        idle(Duration.ofSeconds(1));
        tap("VIEW MORE");
        shows("Bluetooth Speaker");
        assertTrue(texts(screen()).contains("Smartphone X1"));
        assertTrue(dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SpecialProductFragment));

        dashboard.onBackPressed();
        idle(Duration.ofSeconds(1));
        tap(R.id.imageViewStore);
        shows("Audio");
        assertTrue(screen() == dashboard.getSupportFragmentManager().findFragmentByTag(StoreCategoryFragment.class.getName()).getView());
        assertTrue(texts(screen()).contains("Phones"));
        tap("Audio");
        shows("Bluetooth Speaker");
        assertTrue(screen() == dashboard.getSupportFragmentManager().findFragmentByTag(StoreProductFragment.class.getName()).getView());
        assertFalse(texts(screen()).contains("Smartphone X1"));
    }

    /** Turning the phone on a store's categories, then on a category's products: each rebuilt screen keeps its list. */
    @Test
    public void browsesOnATurningPhone() {
        open("QStore", "Hot Deals");
        idle(Duration.ofSeconds(1));
        tap(R.id.imageViewStore);
        shows("Audio");
        dashboard = turned(dashboard);
        tap("Audio");
        shows("Bluetooth Speaker");
        dashboard = turned(dashboard);
        tap("Bluetooth Speaker");
        shows("Bluetooth Speaker from Gadget Hub");
    }
}
