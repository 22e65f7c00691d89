/*
 * Callbacks for the store-category request, split into a non-empty result, an API error and an
 * empty result, with the Context taken from the wrapped view.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public abstract class ICategoryPresenter extends IQStoreExpiration  {


    public ICategoryPresenter(IAndroidView view) {
        super(view);
    }

    public abstract void onStoreCategoriesReceived(List<Category> categories);
    public abstract void onStoreCategoriesAPIError(Error error);
    public abstract void onEmptyStoreCategoryReceived();
}
