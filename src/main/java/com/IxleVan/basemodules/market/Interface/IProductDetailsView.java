/*
 * Product details screen that combines the cart and QMoola view operations with showing a product
 * response or its error.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductResponse;

public interface IProductDetailsView extends IQMoola, ICartView {

    void showProductDetails(ProductResponse productResponse);

    void showProductDetailsError(Error error);
}
