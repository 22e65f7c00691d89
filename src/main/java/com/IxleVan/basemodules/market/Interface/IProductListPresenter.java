/*
 * Callbacks for a store's product list request: products received, an API error or an empty list,
 * with the Context taken from the wrapped view.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;

import java.util.List;

public abstract class IProductListPresenter extends IQStoreExpiration {

    public IProductListPresenter(IAndroidView view) {
        super(view);
    }

    public abstract void onStoreProductListReceived(List<Product> products);
    public abstract void onStoreProductListAPIError(Error error);
    public abstract void onEmptyStoreProductListReceived();
}
