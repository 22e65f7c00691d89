/*
 * One month's entry in the earnings reply, pairing a month object with the breakdown found under
 * the JSON key "OtherCommEarnings"; either stays null if its key is absent.
 */
package com.IxleVan.basemodules.performances.otherEarnings.model;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseMonth;
import com.squareup.moshi.Json;

public class OtherEarningsResponseResults {
    @Json(name = "month")
    private PerformancecommissionablelinesresponseMonth month = null;
    @Json(name = "OtherCommEarnings")
    private OtherEarningsRechargesEarnings FCR = null;

    public OtherEarningsRechargesEarnings getFCR() {
        return this.FCR;
    }

    public PerformancecommissionablelinesresponseMonth getMonth() {
        return this.month;
    }

    public void setFCR(OtherEarningsRechargesEarnings otherEarningsRechargesEarnings) {
        this.FCR = otherEarningsRechargesEarnings;
    }

    public void setMonth(PerformancecommissionablelinesresponseMonth performancecommissionablelinesresponseMonth) {
        this.month = performancecommissionablelinesresponseMonth;
    }

    public String toString() {
        return "OtherEarningsResponseResults{month=" + this.month + ", FCR=" + this.FCR + "}";
    }
}
