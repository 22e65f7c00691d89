/*
 * Receives the outcome of a product-details request: the ProductResponse on success or the API
 * Error on failure.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductResponse;

public abstract class IProductPresenter extends IQStoreExpiration {

    public IProductPresenter(IAndroidView view) {
        super(view);
    }

    public abstract void onProductDetailsReceived(ProductResponse product);

    public abstract void onProductDetailsAPIError(Error error);
}
