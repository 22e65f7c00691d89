/*
 * Maps a meter-info JSON object with Moshi, binding each upper-case key, such as AT or KRN, to an
 * int.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class MeterInfo {
    @Json(name = "AT")
    public int aT;
    @Json(name = "KRN")
    public int kRN;
    @Json(name = "SGC")
    public int sGC;
    @Json(name = "TI")
    public int tI;
    @Json(name = "TT")
    public int tT;
}
