/*
 * Maps one token entry, binding capitalized JSON keys to string fields; amount and units are kept
 * as text, not numbers.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.model;

import com.squareup.moshi.Json;

import lombok.Data;

@Data
public class Net1Token {
    @Json(name = "Description")
    public String description;
    @Json(name = "Amount")
    public String amount;
    @Json(name = "Units")
    public String units;
    @Json(name = "Code")
    public String code;
}
