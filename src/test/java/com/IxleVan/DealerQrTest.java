package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

/** The dealer's visit code: a QR code and PIN for workers to link with, made where the GPS places the dealer. */
public class DealerQrTest extends MarketTest {
    @Test
    public void generateVisitCode() {
        portal("Generate a visit code");
        tap("Generate a visit code");
        waitUntil("the visit code is issued", () -> !backend.portal.visitCodes.isEmpty());
        Object[] code = backend.portal.visitCodes.values().iterator().next();
        shows((String) code[1]);
        assertEquals("D1001", code[0]);
        assertEquals("-26.2485", code[3]);
        assertNotNull(((BitmapDrawable) ((ImageView) screen().findViewById(R.id.imageViewQrCode)).getDrawable()).getBitmap());
    }
}
