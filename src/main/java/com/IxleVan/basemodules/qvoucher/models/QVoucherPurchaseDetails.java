package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;

/**
 * A voucher and how many of it are bought.
 */
public class QVoucherPurchaseDetails {

    @Json(name = "id")
    private Integer id;
    @Json(name = "quantity")
    private Integer quantity;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
