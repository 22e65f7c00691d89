package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.IxleVan.basemodules.market.qmart.client.model.Redeem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the QStore payment (v2 qstore/purchasev2): the carrier, how it is paid, QMoola redeemed,
 * the customer and the carts of each shop.
 */
public class PurchaseRequest {

    public enum PaymentModeEnum {
        QMOOLA,
        QWALLET,
        COD
    }

    @SerializedName("carrier_id")
    private int carrierId;
    @SerializedName("payment_method")
    private PaymentModeEnum paymentMethod;
    @SerializedName("redeems")
    private List<Redeem> redeems;
    @SerializedName("customers")
    private List<CustomerResponseUpdated> customers;
    @SerializedName("carts")
    private List<ShoppingCartResponse> carts;

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public void setPaymentMethod(PaymentModeEnum paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setRedeems(List<Redeem> redeems) {
        this.redeems = redeems;
    }

    public void setCustomers(List<CustomerResponseUpdated> customers) {
        this.customers = customers;
    }

    public void setCarts(List<ShoppingCartResponse> carts) {
        this.carts = carts;
    }
}
