package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;

/**
 * A dialer voucher sold: its id (used to resend the PIN), recipient, value, how often it was resent
 * and when.
 */
public class HmdiallerhistoryresponseData {

    @Json(name = "id")
    private Integer id;
    @Json(name = "recipient")
    private String recipient;
    @Json(name = "value")
    private Double value;
    @Json(name = "resend_count")
    private Integer resendCount;
    @Json(name = "updated")
    private String updated;

    public Integer getId() {
        return id;
    }

    public String getRecipient() {
        return recipient;
    }

    public Double getValue() {
        return value;
    }

    public Integer getResendCount() {
        return resendCount;
    }

    public String getUpdated() {
        return updated;
    }
}
