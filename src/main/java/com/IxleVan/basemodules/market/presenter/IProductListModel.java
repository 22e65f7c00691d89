/*
 * Abstract model contract for product lists. Subclasses fetch a special's products by offset and
 * sort, and a store's products by fetch option, two category ids and sort; the presenter is handed
 * to IAndroidModel.
 */
package com.IxleVan.basemodules.market.presenter;

import com.IxleVan.basemodules.market.Interface.IAndroidModel;
import com.IxleVan.basemodules.market.Interface.IAndroidPresenter;

/**
 * Model for fetching product lists
 */
public abstract class IProductListModel extends IAndroidModel {

    public IProductListModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void fetchSpecialProductsList(int specialId, int offset,int sort);

	/**
	 * Fetch Products for a specific store
	 **/

		public abstract void fetchStoreProductsList(int fetchOption, int catId,int categoryId, int sort);

}
