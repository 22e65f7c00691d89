/*
 * Loads one product's details by shop, product and brand IDs through ProductModelImpl and updates
 * the view from its callbacks. On success it dismisses the loading UI, enables the buttons and
 * shows the ProductResponse. On an API error it dismisses the loading UI, disables the buttons and
 * shows the Error. Token expiry is a no-op.
 */
package com.IxleVan.basemodules.market.presenter;

import com.IxleVan.basemodules.market.Interface.IProductDetailsView;
import com.IxleVan.basemodules.market.Interface.IProductModel;
import com.IxleVan.basemodules.market.Interface.IProductPresenter;
import com.IxleVan.basemodules.market.model.ProductModelImpl;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductResponse;

/**
 * Presenter to handle the logic behind the product details page.
 */
public class ProductPresenter extends IProductPresenter {

    private static final String TAG = ProductPresenter.class.getCanonicalName();

    private IProductDetailsView view;

    private IProductModel model;

    public ProductPresenter(IProductDetailsView view) {
        super(view);
        this.view = view;
        this.model = new ProductModelImpl(this);
    }

    public void loadProductDetails(int shopId, int productId, int brandId) {
        view.showLoadingUI();
        model.fetchProductDetails(shopId, productId, brandId);
    }

    @Override
    public void onProductDetailsReceived(ProductResponse productResponse) {
        view.dismissLoadingUI();
        // Buttons are enabled only after details arrive and are disabled again on error, so they
        // are usable only while details are shown.
        view.enableButtonPress();
        view.showProductDetails(productResponse);
    }

    @Override
    public void onProductDetailsAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        view.dismissLoadingUI();
        view.disableButtonPress();
        view.showProductDetailsError(error);
    }

    @Override
    public void onQStoreAccessTokenExpired() {
        // no-op
    }
}
