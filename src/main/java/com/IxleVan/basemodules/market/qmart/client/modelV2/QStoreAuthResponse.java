package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * A QStore token (JWT) and when it expires: the answer of the token exchange (read with Gson) and
 * the "token" part of the login answer (read with Moshi).
 */
public class QStoreAuthResponse {

    @Json(name = "jwt")
    @SerializedName("jwt")
    private String jwt;
    @Json(name = "expiry_date")
    @SerializedName("expiry_date")
    private String expiryDate;

    public String getJWT() {
        return jwt;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
