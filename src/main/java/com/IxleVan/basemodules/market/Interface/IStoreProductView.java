/*
 * Callbacks for a view that either shows a store's product list or shows an empty-store state.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;

import java.util.List;

public interface IStoreProductView extends IQMoola {

    void displayProductsInStore(List<Product> productList);

    void displayNoProductsInStore();

}
