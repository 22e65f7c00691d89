package com.IxleVan.basemodules.hmDialerVoucher.model;

import com.squareup.moshi.Json;

/**
 * A dialer voucher denomination (GET hmdialer/pins): its value and what it costs the agent.
 */
public class HmdailerpinsresponseInner {

    @Json(name = "value")
    private Integer value;
    @Json(name = "cost")
    private Double cost;

    public Integer getValue() {
        return value;
    }

    public Double getCost() {
        return cost;
    }
}
