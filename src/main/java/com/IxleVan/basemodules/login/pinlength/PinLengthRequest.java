package com.IxleVan.basemodules.login.pinlength;

import com.squareup.moshi.Json;

/**
 * Body of POST auth/pin/length: the MSISDN whose PIN length the server returns.
 */
public class PinLengthRequest {

    @Json(name = "msisdn")
    private String msisdn;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
