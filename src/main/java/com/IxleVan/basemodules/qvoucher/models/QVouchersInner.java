package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;

/**
 * A voucher a retailer offers (GET qvouchers/retailers/{retailerId}/vouchers): its value and cost.
 */
public class QVouchersInner {

    @Json(name = "id")
    private Integer id;
    @Json(name = "value")
    private String value;
    @Json(name = "cost")
    private String cost;

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getCost() {
        return cost;
    }
}
