/*
 * Moshi decodes one page of a paged transaction list into this object, using snake_case keys given
 * by @Json. It holds the records in data, the page counters, and the URLs of the first, last,
 * previous and next pages. Lombok generates the accessors, and any field whose key is absent from
 * the JSON stays null.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocalDataBundleTransactionResponse {

    @Json(name = "current_page")
    private Integer currentPage = null;

    @Json(name = "data")
    private List<LocalDataBundleTransactionResponseData> data = null;

    @Json(name = "first_page_url")
    private String firstPageUrl = null;

    @Json(name = "from")
    private Integer from = null;

    @Json(name = "last_page")
    private Integer lastPage = null;

    @Json(name = "last_page_url")
    private String lastPageUrl = null;

    @Json(name = "next_page_url")
    private String nextPageUrl = null;

    @Json(name = "prev_page_url")
    private String prevPageUrl = null;

    @Json(name = "path")
    private String path = null;

    /**
     * per_page is kept as a String, unlike the Integer counters, so callers must parse it before
     * doing arithmetic with it.
     */
    @Json(name = "per_page")
    private String perPage = null;

    @Json(name = "to")
    private Integer to = null;

    @Json(name = "total")
    private Integer total = null;

    /**
     * Prints every field one per line; prevPageUrl comes before nextPageUrl, the reverse of the
     * declaration order, and data prints through each element's toString.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class LocalDataBundleTransactionResponse {\n");

        sb.append("  currentPage: ").append(currentPage).append("\n");
        sb.append("  data: ").append(data).append("\n");
        sb.append("  firstPageUrl: ").append(firstPageUrl).append("\n");
        sb.append("  from: ").append(from).append("\n");
        sb.append("  lastPage: ").append(lastPage).append("\n");
        sb.append("  lastPageUrl: ").append(lastPageUrl).append("\n");
        sb.append("  prevPageUrl: ").append(prevPageUrl).append("\n");
        sb.append("  nextPageUrl: ").append(nextPageUrl).append("\n");
        sb.append("  path: ").append(path).append("\n");
        sb.append("  perPage: ").append(perPage).append("\n");
        sb.append("  to: ").append(to).append("\n");
        sb.append("  total: ").append(total).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
