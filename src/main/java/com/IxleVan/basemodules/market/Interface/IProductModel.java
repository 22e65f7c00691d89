/*
 * Model contract to fetch one product's details from its category, product and list shop ids.
 */
package com.IxleVan.basemodules.market.Interface;

public abstract class IProductModel extends IAndroidModel {

    public IProductModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void fetchProductDetails(int categoryId, int productId, int listShopId);

}
