/*
 * Declares the callbacks a cart model reports to after fetching, updating or creating shopping
 * carts, with Context handling inherited from IQStoreExpiration. Each operation has a success
 * callback and an error callback taking the API Error. Fetching also has a separate empty-cart
 * case, and retrieved cart items have their own callback.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;

import java.util.List;

public abstract class ICartPresenter extends IQStoreExpiration  {


    public ICartPresenter(IAndroidView view) {
        super(view);
    }

    public abstract void onShoppingCartItemsReceived(List<ShoppingCartResponse> shoppingCartItemsResponse);
    public abstract void onFetchShoppingCartAPIError(Error error);
    public abstract void onEmptyShoppingCartReceived();
    public abstract void onShoppingCartUpdated(List<ShoppingCartResponse> shoppingCartResponses);
    public abstract void onUpdateShoppingCartAPIError(Error error);

    public abstract void onShoppingCartCreated(List<ShoppingCartResponse> shoppingCartResponses);
    public abstract void onCreateShoppingCartAPIError(Error error);

    public abstract void onShoppingCartItemsRetrieved(List<CartItems> cartItems);
}
