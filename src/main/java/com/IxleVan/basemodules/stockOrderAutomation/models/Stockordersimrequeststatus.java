/*
 * Holds the eligibility reply as Gson deserializes it from the isPending and requestID JSON keys;
 * a field stays null when its key is missing from the reply.
 */
package com.IxleVan.basemodules.stockOrderAutomation.models;

import com.google.gson.annotations.SerializedName;

public class Stockordersimrequeststatus {

    @SerializedName("isPending")

    private Boolean isPending = null;
    @SerializedName("requestID")

    private Integer requestID = null;


    public Boolean getIsPending() {
        return isPending;
    }

    public void setIsPending(Boolean isPending) {
        this.isPending = isPending;
    }



    public Integer getRequestID() {
        return requestID;
    }

    public void setRequestID(Integer requestID) {
        this.requestID = requestID;
    }

}
