/*
 * Connects the store product list view to ProductListModelImpl. Each load method shows the loading
 * UI and starts a request, and every result callback dismisses that UI before showing the
 * products, the empty state or the error message. Token expiry is ignored here.
 */
package com.IxleVan.basemodules.market.presenter;

import com.IxleVan.basemodules.market.Interface.IProductListPresenter;
import com.IxleVan.basemodules.market.Interface.IStoreProductView;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;

import java.util.List;

public class ProductListPresenter extends IProductListPresenter {

    private static final String TAG = ProductListPresenter.class.getCanonicalName();

    private IStoreProductView view;

    private final ProductListModelImpl model;

    public ProductListPresenter(IStoreProductView view) {
        super(view);
        this.view = view;
        this.model = new ProductListModelImpl(this);
    }

    /**
     * The loading UI stays up until the model calls one of the callbacks below.
     */
    public void loadProductList(int offset, int limit, int shopID, int categoryID) {
        view.showLoadingUI();
        model.fetchStoreProductsList(offset, limit, shopID, categoryID);
    }

    public void loadSpecialProductList(int offset, int limit, int shopID) {
        view.showLoadingUI();
        model.fetchSpecialProductsList(offset, limit, shopID);
    }

    @Override
    public void onStoreProductListReceived(List<Product> products) {
        view.dismissLoadingUI();
        view.displayProductsInStore(products);
    }

    @Override
    public void onEmptyStoreProductListReceived() {
        view.dismissLoadingUI();
        view.displayNoProductsInStore();
    }

    /**
     * Does nothing, so the view is left as it is when this is called.
     */
    @Override
    public void onQStoreAccessTokenExpired() {
        // no-op
    }

    @Override
    public void onStoreProductListAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error err) {
        view.dismissLoadingUI();
        view.showErrorMessage(err.getErrorMessage());
    }

}
