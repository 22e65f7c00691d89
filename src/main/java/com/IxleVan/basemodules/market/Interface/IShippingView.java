/*
 * Callbacks a view implements to receive shipping details, customer-creation results and payment
 * settings, with separate hooks for an empty shipping result, a shipping error object and a
 * payment-setting error message. It also inherits the general view callbacks of IView.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;

import java.util.List;

public interface IShippingView extends IView {


    void displayShippingDetails(List<ShippingDetail>  shippingDetails);

    void handleCustomerCreated(List<CustomerResponseUpdated> customerResponses);

    void paymentSettingReceived(PaymentSettingsDetails paymentSettingsObject);

    void showEmptyShippingDetails();

    void handleShippingError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);

    void handlePaymentSettingError(String errorMessage);

}
