/*
 * Abstract contract for cart operations on top of IAndroidModel. In CartModelImpl, each network
 * operation reports its outcome through presenter callbacks rather than returning it.
 */
package com.IxleVan.basemodules.market.model;

import com.IxleVan.basemodules.market.Interface.IAndroidModel;
import com.IxleVan.basemodules.market.Interface.IAndroidPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;

import java.util.List;

public abstract class ICartModel extends IAndroidModel {
    public ICartModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void fetchShoppingCart();

    public abstract void updateShoppingCart(List<ShoppingCartResponse> shoppingCartItems);

    public abstract void createShoppingCart(List<ShoppingCartResponse> shoppingCartItems);

    public abstract void retrieveCachedCartItems();

    /**
     * The only operation here that returns its result directly and synchronously.
     */
    public abstract boolean verifyCartId();
}
