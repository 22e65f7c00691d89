package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * One page of GET qvouchers/history; the page URLs are null at the ends.
 */
public class QVoucherHistoryResponse {

    @Json(name = "data")
    private List<QVoucherHistoryResponseData> data;
    @Json(name = "next_page_url")
    private String nextPageUrl;
    @Json(name = "prev_page_url")
    private String previousPageUrl;

    public List<QVoucherHistoryResponseData> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }
}
