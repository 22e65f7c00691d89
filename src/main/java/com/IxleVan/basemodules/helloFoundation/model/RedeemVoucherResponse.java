package com.IxleVan.basemodules.helloFoundation.model;

import com.squareup.moshi.Json;

/**
 * Answer of POST redeem/voucher: the message shown to the agent.
 */
public class RedeemVoucherResponse {

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
