/*
 * Holds one page of a paginated transaction listing. data carries the rows, while current_page,
 * last_page, per_page, total and the page URLs describe where this page sits in the full set.
 */
package com.IxleVan.basemodules.Airtime.transaction.model;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Data;

@Data
public class AirtimeTransactionResponse {
    public int current_page;
    public List<AirtimeTransactionModel> data;
    public String first_page_url;
    public int from;
    public int last_page;
    public String last_page_url;
    public String next_page_url;
    public String path;
    public int per_page;
    public Object prev_page_url;

    @Json(name = "to")
    public int to;
    public int total;
}
