package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.IxleVan.basemodules.market.fragment.ListingCartFragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A special's product: a colour out of stock is refused, another colour goes into the cart, and "+" on its row adds one more. */
public class ProductCartTest extends MarketTest {
    @Test
    public void customiseAndAddToCart() {
        backend.qstore.items.get(101).variants.get(1).stock = 0;
        open("QStore", "Hot Deals");
        tap("Smartphone X1");
        shows("Smartphone X1 from Gadget Hub");
        tap(R.id.buttonCart);
        tap("Blue");
        tap(R.id.buttonCart);
        assertEquals("Sorry, we are out of stock for this product", ShadowToast.getTextOfLatestToast());

        tap("Black");
        tap(R.id.buttonCart);
        waitUntil("the cart dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkout) != null);
        assertEquals(1, backend.qstore.inCart(DEALER, 1011));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.checkout));
        shows("1,999.00");
        assertTrue(screen() == dashboard.getSupportFragmentManager().findFragmentByTag(ListingCartFragment.class.getName()).getView());
        assertTrue(texts(screen()).contains("Smartphone X1"));
        tap("+");
        shows("3,998.00");
        assertEquals("2", ((TextView) find(screen(), v -> v.getId() == R.id.editTextItemAmount)).getText().toString());
    }

    @Test
    public void plusOnOneColourLeavesTheOtherColourAlone() {
        open("QStore", "Hot Deals");
        tap("Smartphone X1");
        shows("Smartphone X1 from Gadget Hub");
        tap("Black");
        tap(R.id.buttonCart);
        waitUntil("the cart dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.continue_shopping));
        tap("Blue");
        tap(R.id.buttonCart);
        waitUntil("the cart dialog shows again", () -> ShadowDialog.getLatestDialog().isShowing() && backend.qstore.inCart(DEALER, 1012) == 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.checkout));
        shows("4,048.00");
        View blackRow = find(screen(), v -> v.getParent() instanceof RecyclerView && texts(v).contains("R 1,999.00"));
        tap(find(blackRow, v -> v.getId() == R.id.tv_increment_number));
        shows("6,047.00");
    }
}
