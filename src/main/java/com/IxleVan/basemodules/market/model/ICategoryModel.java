/*
 * Abstract contract for loading a store's categories; CategoryModelImpl passes the id on as a
 * store location id.
 */
package com.IxleVan.basemodules.market.model;

import com.IxleVan.basemodules.market.Interface.IAndroidModel;
import com.IxleVan.basemodules.market.Interface.IAndroidPresenter;

public abstract class ICategoryModel extends IAndroidModel {

    public ICategoryModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void fetchCategory(int storeId);
}
