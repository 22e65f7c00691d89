package com.IxleVan;

import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;
import com.IxleVan.basemodules.wallet.CashIn.FullScreenFragment;

import org.junit.Test;

/** Tile "Cash In": the agent's cash-in barcode, shown full screen to be scanned at a till. */
public class CashInTest extends UtilityTest {
    @Test
    public void showsBarcodeFullScreen() {
        ActivityCashInDetails cashIn = openTile("Cash In", ActivityCashInDetails.class);
        shows(cashIn, "11419 " + AGENT);
        tap(cashIn, R.id.image_barcode);
        shows(top(FullScreenFragment.class), "11419 " + AGENT);
    }
}
