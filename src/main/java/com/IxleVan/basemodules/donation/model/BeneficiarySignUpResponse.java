package com.IxleVan.basemodules.donation.model;

import com.squareup.moshi.Json;

/**
 * Answer of POST hellofoundation/spruit/signup: the message shown to the agent.
 */
public class BeneficiarySignUpResponse {

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
