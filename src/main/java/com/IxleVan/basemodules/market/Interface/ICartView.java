/*
 * Screen operations a cart presenter drives: disabling and enabling buttons, and showing carts,
 * errors, an empty cart or cart items.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;

import java.util.List;

public interface ICartView  extends IView{
    void disableButtonPress();
    void enableButtonPress();
    void showShoppingCart(List<ShoppingCartResponse> shoppingCartResponses);
    void handleShoppingCartError(Error error);
    void handleEmptyShoppingCart();
    void displayProductsFromCart(List<CartItems> cartItems);
}
