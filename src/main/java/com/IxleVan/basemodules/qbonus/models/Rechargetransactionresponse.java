package com.IxleVan.basemodules.qbonus.models;

import com.squareup.moshi.Json;

/**
 * Answer of POST powerrecharge/sim/transaction: the message shown to the agent.
 */
public class Rechargetransactionresponse {

    @Json(name = "ResponseDetail")
    private String responseDetail;

    public String getResponseDetail() {
        return responseDetail;
    }
}
