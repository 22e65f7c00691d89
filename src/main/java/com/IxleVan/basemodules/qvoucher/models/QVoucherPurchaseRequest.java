package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Body of POST qvouchers/purchase: the customer and the vouchers bought.
 */
public class QVoucherPurchaseRequest {

    @Json(name = "name")
    private String name;
    @Json(name = "cellphone")
    private String cellphone;
    @Json(name = "vouchers")
    private List<QVoucherPurchaseDetails> vouchers;

    public void setName(String name) {
        this.name = name;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setVouchers(List<QVoucherPurchaseDetails> vouchers) {
        this.vouchers = vouchers;
    }
}
