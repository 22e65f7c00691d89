package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * One page of the dialer voucher history (GET hmdialer/history); the page URLs are null at the ends.
 */
public class HmDiallerHistoryResponse {

    @Json(name = "data")
    private List<HmdiallerhistoryresponseData> data;
    @Json(name = "next_page_url")
    private String nextPageUrl;
    @Json(name = "prev_page_url")
    private String prevPageUrl;

    public List<HmdiallerhistoryresponseData> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPrevPageUrl() {
        return prevPageUrl;
    }
}
