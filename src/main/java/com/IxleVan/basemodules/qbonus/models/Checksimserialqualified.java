package com.IxleVan.basemodules.qbonus.models;

import com.squareup.moshi.Json;

/**
 * Answer of GET powerrecharge/check/simSerial/{simSerial}: the qualifying SIM.
 */
public class Checksimserialqualified {

    @Json(name = "data")
    private ChecksimserialqualifiedData data;

    public ChecksimserialqualifiedData getData() {
        return data;
    }
}
