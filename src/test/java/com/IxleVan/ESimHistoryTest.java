package com.IxleVan;

import android.widget.ImageView;

import com.IxleVan.basemodules.DashboardActivityV2;

import backend.SimBackend.ESim;

import org.junit.Test;

/** Tile 26: the eSIM history lists the agent's sold eSIMs and shows one's QR code again. */
public class ESimHistoryTest extends MiscTest {
    @Test
    public void showsSoldESimQrAgain() {
        ESim sold = backend.sim.eSims.get(0);
        sold.agent = "0830000001";
        sold.ref = "WR7001";
        sold.soldAt = "2026-01-12 09:15:00";
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "eSIM");
        waitFor(dashboard, "R50");
        click(dashboard, R.id.idLayoutHistory);
        waitFor(dashboard, "Ref: WR7001");
        tapRow(dashboard, "Ref: WR7001");
        waitUntil("the QR code shows", () -> {
            ImageView qr = (ImageView) view(dashboard, R.id.imgQrCode);
            return qr != null && qr.getDrawable() != null && seen(qr);
        });
    }
}
