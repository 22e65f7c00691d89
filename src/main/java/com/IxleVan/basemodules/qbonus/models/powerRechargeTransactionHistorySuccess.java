package com.IxleVan.basemodules.qbonus.models;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * One page of the power recharge history; nextPageUrl is null on the last page.
 */
public class powerRechargeTransactionHistorySuccess {

    @Json(name = "data")
    private List<powerRechargeTransactionHistorySuccessData> data;
    @Json(name = "next_page_url")
    private String nextPageUrl;

    public List<powerRechargeTransactionHistorySuccessData> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    @Override
    public String toString() {
        return "powerRechargeTransactionHistorySuccess{" +
                "data=" + data +
                ", nextPageUrl=" + nextPageUrl +
                "}";
    }
}
