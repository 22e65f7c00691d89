package com.IxleVan.basemodules.stockOrderAutomation.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the SIM stock request (stock-order/sim-request-confirm): its reference.
 */
public class Stockordersimrequest {

    @SerializedName("requestID")
    private Integer requestID;

    public Integer getRequestID() {
        return requestID;
    }
}
