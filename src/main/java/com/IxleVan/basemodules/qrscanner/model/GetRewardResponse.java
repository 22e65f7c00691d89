package com.IxleVan.basemodules.qrscanner.model;

import com.squareup.moshi.Json;

/**
 * Answer of POST qrcode/redeem: the message shown to the agent.
 */
public class GetRewardResponse {

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
