package com.IxleVan.basemodules.market.core;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;

/**
 * The checkout state that the address, shipping and payment tabs share through their host
 * (QMarket), and moving between the tabs.
 */
public interface CheckoutListener extends ITabUpdatable {

    void moveToTab(int index);

    void setCarrierID(int carrierId);

    int getCarrierID();

    void setPaymentSettings(PaymentSettingsDetails paymentSettings);

    PaymentSettingsDetails getPaymentSettings();

    void setUserInfoValid(boolean isValid);

    boolean getUserInfoValid();

    void setShippingPrice(float amount);

    float getShippingPrice();

    void setShippingTitle(String title);

    String getShippingTitle();
}
