/*
 * Holds one page of transaction results; fields without @Json bind to JSON keys spelled exactly as
 * their snake_case names.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.model;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Data;

@Data
public class HpTransactionResponse {
    public int current_page;
    public List<HpTransactionModel> data;
    public String first_page_url;
    public int from;
    public int last_page;
    public String last_page_url;
    public Object next_page_url;
    public String path;
    public int per_page;
    public Object prev_page_url;
    /**
     * Maps the JSON key to onto myto.
     */
    @Json(name = "to")
    public int myto;
    public int total;
}
