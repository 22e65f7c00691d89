package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the shipping request (v2 qstore/shipping): the carriers the cart can go with and the
 * payment settings.
 */
public class ShippingV2 {

    @SerializedName("carriers")
    private List<ShippingDetail> carriers;
    @SerializedName("payment_settings")
    private PaymentSettingsDetails paymentSettings;

    public List<ShippingDetail> getCarriers() {
        return carriers;
    }

    public PaymentSettingsDetails getPaymentSettings() {
        return paymentSettings;
    }
}
