package com.IxleVan.basemodules.qbonus.models;

import com.squareup.moshi.Json;

/**
 * A SIM that qualifies for a power recharge: its serial numbers, number and network.
 */
public class ChecksimserialqualifiedData {

    @Json(name = "short_serial_no")
    private String shortSerialNo;
    @Json(name = "long_serial_no")
    private String longSerialNo;
    @Json(name = "msisdn")
    private String msisdn;
    @Json(name = "network")
    private String network;

    public String getShortSerialNo() {
        return shortSerialNo;
    }

    public String getLongSerialNo() {
        return longSerialNo;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNetwork() {
        return network;
    }
}
