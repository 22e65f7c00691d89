package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;

/**
 * Answer of the dialer voucher purchase: the value sold and its cost.
 */
public class HmdialerPurchaseResponse {

    @Json(name = "value")
    private Double value;
    @Json(name = "cost")
    private Double cost;

    public Double getValue() {
        return value;
    }

    public Double getCost() {
        return cost;
    }
}
