package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;

/**
 * Answer of POST qvouchers/purchase: the message shown to the agent.
 */
public class QVoucherPurchaseResponse {

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
