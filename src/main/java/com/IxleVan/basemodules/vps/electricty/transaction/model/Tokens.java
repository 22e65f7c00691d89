/*
 * Wraps the Net1Token entries read from the JSON key of that name.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.model;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Data;

@Data
public class Tokens {
    @Json(name = "Net1Token")
    public List<Net1Token> net1Token;
}
