package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;

/**
 * Body of the dialer voucher purchase: the denomination and the recipient's number.
 */
public class HmdialerPurchaseRequest {

    @Json(name = "value")
    private Integer value;
    @Json(name = "recipient")
    private String recipient;

    public void setValue(Integer value) {
        this.value = value;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }
}
