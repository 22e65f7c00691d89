/*
 * Callbacks for shipping-step requests: shipping details, customer creation and payment settings.
 * Each has a success callback carrying the parsed response and a failure callback carrying the API
 * Error. Customer creation returns a list of updated customer responses.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;

import java.util.List;

public abstract class IShippingPresenter extends IQStoreExpiration {

    public IShippingPresenter(IAndroidView view) {
        super(view);
    }

    public abstract void onShippingDetailsReceived(List<ShippingDetail> shippingDetails);

    public abstract void onCreateCustomerSuccess(List<CustomerResponseUpdated> customerResponses);

    public abstract void onFetchShippingDetailsAPIError(Error error);

    public abstract void onCreateCustomerFailed(Error error);

    public abstract void onPaymentSettingsReceived(PaymentSettingsDetails paymentSettingsDetails);

    public abstract void onPaymentSettingsAPIError(Error error);
}
