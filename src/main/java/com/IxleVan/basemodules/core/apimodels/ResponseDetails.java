/*
 * Holds a response code and its detail text, read by Moshi from the capitalized JSON keys named in
 * @Json. Both fields start as empty strings and stay that way when a key is missing.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.squareup.moshi.Json;

public class ResponseDetails {
    @Json(name = "ResponseCode")
    private String ResponseCode = "";
    @Json(name = "ResponseDetail")
    private String ResponseDetail = "";

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseDetail() {
        return ResponseDetail;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public void setResponseDetail(String responseDetail) {
        ResponseDetail = responseDetail;
    }
}
