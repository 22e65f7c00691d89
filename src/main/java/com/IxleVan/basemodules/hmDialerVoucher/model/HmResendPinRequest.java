package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;

/**
 * Body of POST hmdialer/resend: the sold PIN to send again.
 */
public class HmResendPinRequest {

    @Json(name = "pin_id")
    private Integer pinId;

    public void setPinId(Integer pinId) {
        this.pinId = pinId;
    }
}
