/*
 * Loads a shop's categories: loadStoreCategories shows the loading UI and asks CategoryModelImpl
 * to fetch. Each result callback dismisses that UI before it shows the categories, an empty list
 * or an error message, or invalidates the access token when the store token has expired.
 */
package com.IxleVan.basemodules.market.presenter;

import com.IxleVan.basemodules.market.Interface.ICategoryPresenter;
import com.IxleVan.basemodules.market.Interface.ICategoryView;
import com.IxleVan.basemodules.market.model.CategoryModelImpl;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;
import java.util.Objects;

public class CategoryPresenter extends ICategoryPresenter{

	private final CategoryModelImpl model;
	private ICategoryView view;
	private static final String TAG = CartPresenter.class.getName();

	public CategoryPresenter(ICategoryView view) {
		super(view);
		this.view = view;
		model = new CategoryModelImpl(this);
	}

	/**
	 * shopId is passed unchanged to the model.
	 */
	public void loadStoreCategories(int shopId) {
	    view.showLoadingUI();
		model.fetchCategory(shopId);
	}

	@Override
	public void onEmptyStoreCategoryReceived() {
		view.dismissLoadingUI();
        view.displayEmptyCategoryList();
	}

	@Override
	public void onQStoreAccessTokenExpired() {
		view.dismissLoadingUI();
		view.invalidateAccessToken();
	}

	@Override
	public void onStoreCategoriesAPIError(Error error) {
		Objects.toString(error);
		view.dismissLoadingUI();
		view.showErrorMessage(error.getErrorMessage());
	}

    @Override
    public void onStoreCategoriesReceived(List<Category> categories) {
		view.dismissLoadingUI();
		view.displayCategory(categories);
    }
}
