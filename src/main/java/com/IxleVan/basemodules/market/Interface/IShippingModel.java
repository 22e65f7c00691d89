/*
 * Model contract to fetch shipping details and to create a customer from a CustomerRequest, with
 * Context and expiry handling inherited from IAndroidModel.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerRequest;

public abstract class IShippingModel extends IAndroidModel {

    public IShippingModel(IAndroidPresenter presenter) {
        super(presenter);
    }

    public abstract void fetchShippingDetails();
    public abstract void createCustomer(CustomerRequest customerRequest);

}
