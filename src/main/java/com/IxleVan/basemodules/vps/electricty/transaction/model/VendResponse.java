/*
 * Maps a vend response with Moshi: meter info, meter number, vend slip and nested tokens, each
 * under a capitalized JSON key.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class VendResponse {
    @Json(name = "MeterInfo")
    public MeterInfo meterInfo;
    @Json(name = "MeterNumber")
    public String meterNumber;
    @Json(name = "VendSlip")
    public String vendSlip;
    @Json(name = "Tokens")
    public Tokens tokens;
}
