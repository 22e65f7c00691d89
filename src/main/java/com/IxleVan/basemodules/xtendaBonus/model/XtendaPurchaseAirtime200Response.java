package com.IxleVan.basemodules.xtendaBonus.model;

import com.squareup.moshi.Json;

/**
 * Answer of POST xtenda/purchase: the message shown to the agent.
 */
public class XtendaPurchaseAirtime200Response {

    @Json(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
