package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;

/**
 * Answer of POST hmdialer/resend: the message shown to the agent.
 */
public class HmResendPinResponse {

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
