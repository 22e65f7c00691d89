package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart of a QStore product of one colour to payment: the delivery address (a missing first name is refused), the
 * carrier, and payment from the QWallet, which takes the goods and the delivery off the balance.
 */
public class CheckoutTest extends MarketTest {
    @Test
    public void reviewCartShipAndPayFromQWallet() {
        openAddressForm();

        type(R.id.editTextlastName, "Mokoena");
        type(R.id.edCompany, "D1001");
        typeAddressAndCheckout();
        waitUntil("the missing first name is refused", () -> dialogTexts().contains("The first name is required"));
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.editTextfirstName, "Thabo");
        tap(R.id.buttonCheckout);
        tap("Courier");
        tap(R.id.checkoutLayout);
        tap(R.id.button_payment);

        waitUntil("the payment has gone through", () -> backend.agents.get(DEALER).balance < 5000);
        assertEquals(5000 - 499 - 99, backend.agents.get(DEALER).balance, 0.001);
    }

    @Test
    public void collectAtTheStoreChargesNoDelivery() {
        checkOutAsThaboMokoena();
        View collect = find(shows("Collect at the store"), v -> v.getParent() instanceof RecyclerView && texts(v).contains("Collect at the store"));
        tap(find(collect, v -> v.getId() == R.id.radioButton));
        tap(R.id.checkoutLayout);
        tap(R.id.button_payment);

        waitUntil("the payment has gone through", () -> backend.agents.get(DEALER).balance < 5000);
        assertEquals(5000 - 499, backend.agents.get(DEALER).balance, 0.001);
    }

    @Test
    public void cashOnDeliveryWithQMoolaLeavesTheQWallet() {
        // the settings allow QMoola with COD: R 50 of QMoola is redeemed and the rest is paid on delivery
        backend.qstore.allowQmoolaForCod = true;
        checkOutAsThaboMokoena();
        tap("Courier");
        tap(R.id.checkoutLayout);
        tap("Cash on delivery");
        tap("Pay with QMoola");
        tap(R.id.button_payment);

        waitUntil("the order is placed", () -> dialogTexts().stream().anyMatch(t -> t.contains("Payment Mode: COD")));
        assertEquals(5000, backend.agents.get(DEALER).balance, 0.001);
        assertEquals(0, (int) backend.qstore.points.get(DEALER));
    }

    @Test
    public void refusedAddressIsRefusedAgainOnSecondTap() {
        openAddressForm();
        type(R.id.editTextlastName, "Mokoena");
        typeAddressAndCheckout();
        tapInDialog("Dismiss");
        tap(R.id.buttonCheckout);
        waitUntil("the missing first name is refused again", () -> ShadowDialog.getLatestDialog().isShowing()
                && dialogTexts().contains("The first name is required"));
    }

    @Test
    public void fundsIconIsGreenWhenTheBalanceCoversTheTotal() {
        checkOutAsThaboMokoena();
        tap("Courier");
        tap(R.id.checkoutLayout);

        // R 5000 in the QWallet covers R 499 and R 99 delivery, so the icon is the green circle.
        waitUntil("the funds icon shows green", () -> {
            View status = find(screen(), v -> v.getId() == R.id.imageView_status);
            return status != null && status.getBackground() instanceof GradientDrawable
                    && ((GradientDrawable) status.getBackground()).getColor().getDefaultColor() == 0xFF388E3C;
        });
    }

    @Test
    public void checksOutOnATurningPhone() {
        openCart();
        dashboard = turned(dashboard);
        tap(R.id.checkout);
        waitUntil("the address form shows", () -> find(screen(), v -> v.getId() == R.id.editTextfirstName) != null);
    }

    /** On checkout's address form, Thabo Mokoena's name and address are typed and checked out. */
    private void checkOutAsThaboMokoena() {
        openAddressForm();
        type(R.id.editTextfirstName, "Thabo");
        type(R.id.editTextlastName, "Mokoena");
        typeAddressAndCheckout();
    }

    /** The red Bluetooth Speaker in the cart, on to checkout's address form. */
    private void openAddressForm() {
        openCart();
        tap(R.id.checkout);
        waitUntil("the address form shows", () -> find(screen(), v -> v.getId() == R.id.editTextfirstName) != null);
    }

    /** The red Bluetooth Speaker in the cart, the cart shown. */
    private void openCart() {
        open("QStore", "Hot Deals");
        tap("Bluetooth Speaker");
        shows("Bluetooth Speaker from Gadget Hub");
        tap("Red");
        tap(R.id.buttonCart);
        waitUntil("the cart dialog shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkout) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.checkout));
        shows("499.00");
    }

    /** The address after the names, and the checkout button. */
    private void typeAddressAndCheckout() {
        type(R.id.editTextStreetName, "Main Road");
        type(R.id.autoCompleteSuburb, "Orlando");
        type(R.id.autoCompleteCity, "Soweto");
        type(R.id.editTextProvince, "Gauteng");
        type(R.id.editTextPostalCode, "1804");
        type(R.id.editTextMobNum, DEALER);
        tap(R.id.buttonCheckout);
    }
}
