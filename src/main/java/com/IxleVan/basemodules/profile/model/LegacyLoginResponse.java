package com.IxleVan.basemodules.profile.model;

import com.squareup.moshi.Json;

/**
 * The login answer's "legacy" part: the access token of the older v6 services (sent there as
 * AccessToken).
 */
public class LegacyLoginResponse {

    @Json(name = "AccessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
