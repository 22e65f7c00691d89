/*
 * Pairs one parsed month entry with one FCR entry, read by Moshi from the JSON keys "month" and
 * "FCR". Either field stays null when its key is absent.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge;

import com.squareup.moshi.Json;

public class FirstcallrechargeresponseResults {

    @Json(name = "month")
    private FirstcallrechargeresponseMonth month = null;

    @Json(name = "FCR")
    private FirstcallrechargeresponseFCR FCR = null;

    public FirstcallrechargeresponseMonth getMonth() {
        return month;
    }

    public void setMonth(FirstcallrechargeresponseMonth month) {
        this.month = month;
    }


    public FirstcallrechargeresponseFCR getFCR() {
        return FCR;
    }

    public void setFCR(FirstcallrechargeresponseFCR FCR) {
        this.FCR = FCR;
    }

}
