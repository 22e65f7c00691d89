package com.IxleVan.basemodules.qbonus.models;

import com.squareup.moshi.Json;

/**
 * One power recharge of the history.
 */
public class powerRechargeTransactionHistorySuccessData {

    @Json(name = "top_up_id")
    private String topUpId;
    @Json(name = "msisdn")
    private String msisdn;
    @Json(name = "amount")
    private String amount;
    @Json(name = "network")
    private String network;
    @Json(name = "created_date")
    private String createdDate;

    public String getTopUpId() {
        return topUpId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getAmount() {
        return amount;
    }

    public String getNetwork() {
        return network;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
