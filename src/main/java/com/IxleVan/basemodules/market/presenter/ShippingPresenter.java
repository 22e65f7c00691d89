/*
 * Mediates between the shipping view and ShippingModelImpl. createCustomer and loadShippingDetails
 * show the loading UI and then start the matching model call. The model reports back through the
 * on* callbacks, which dismiss the loading UI where needed and pass results or errors to the view.
 * The presenter passes itself to the model at construction, so every callback lands here.
 */
package com.IxleVan.basemodules.market.presenter;

import com.IxleVan.basemodules.market.Interface.IShippingModel;
import com.IxleVan.basemodules.market.Interface.IShippingPresenter;
import com.IxleVan.basemodules.market.Interface.IShippingView;
import com.IxleVan.basemodules.market.model.ShippingModelImpl;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;

import java.util.List;
import java.util.Objects;

public class ShippingPresenter extends IShippingPresenter {

    private static final String TAG = ShippingPresenter.class.getName();
    private IShippingView view;
    private IShippingModel model;

    public ShippingPresenter(IShippingView view) {
        super(view);
        this.view = view;
        // The model gets this presenter as its callback target, so its results arrive in the on*
        // methods below.
        this.model = new ShippingModelImpl(this);
    }

    /**
     * The loading UI shown here is dismissed by onCreateCustomerSuccess or onCreateCustomerFailed.
     */
    public void createCustomer(CustomerRequest customerRequest)    {
        view.showLoadingUI();
        this.model.createCustomer(customerRequest);
    }

    public void loadShippingDetails()   {
        view.showLoadingUI();
        this.model.fetchShippingDetails();
    }

    @Override
    public void onCreateCustomerFailed(Error error) {
        Objects.toString(error);
        view.dismissLoadingUI();
        // The error must be non-null, and its message is shown to the user as is.
        view.showErrorMessage(error.getErrorMessage());
    }

    @Override
    public void onCreateCustomerSuccess(List<CustomerResponseUpdated> customerResponse) {
        view.dismissLoadingUI();
        // An empty success list counts as a failure. The view gets a fixed retry message instead
        // of handleCustomerCreated.
        if(customerResponse.size() > 0) {
            view.handleCustomerCreated(customerResponse);
        }else{
            view.showErrorMessage("Unable to create your profile at the moment.  Please try again.");
        }
    }

    @Override
    public void onFetchShippingDetailsAPIError(Error error) {
        view.dismissLoadingUI();
        view.handleShippingError(error);
    }

    @Override
    public void onQStoreAccessTokenExpired() {

    }

    @Override
    public void onShippingDetailsReceived(List<ShippingDetail> shippingDetailsList) {
        view.dismissLoadingUI();
        view.displayShippingDetails(shippingDetailsList);
    }

    /**
     * Unlike the shipping callbacks, neither payment settings callback dismisses the loading UI.
     * Errors go to the same handleShippingError the shipping fetch uses.
     */
    @Override
    public void onPaymentSettingsAPIError(Error error) {
        view.handleShippingError(error);
    }

    @Override
    public void onPaymentSettingsReceived(PaymentSettingsDetails paymentSettingsDetails) {
        view.paymentSettingReceived(paymentSettingsDetails);
    }
}
