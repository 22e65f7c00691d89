/*
 * Maps one page of electricity transactions with Moshi, with paging counters and page URLs; the
 * JSON key "to" is read into myto through the Json annotation.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.model;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Data;

@Data
public class ElectricityTransactionResponse {
    public int current_page;
    public List<ElectricityTransactionModel> data;
    public String first_page_url;
    public int from;
    public int last_page;
    public String last_page_url;
    public Object next_page_url;
    public String path;
    public int per_page;
    public Object prev_page_url;
    @Json(name = "to")
    public int myto;
    public int total;
}
