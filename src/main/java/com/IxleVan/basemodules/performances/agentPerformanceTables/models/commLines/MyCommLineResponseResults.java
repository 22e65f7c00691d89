/*
 * Holds one month's entry in the commissionable lines reply. It pairs the month object under JSON
 * key "month" with the lines object under key "MyCommLines", and both stay null when their key is
 * missing.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines;

import com.squareup.moshi.Json;

public class MyCommLineResponseResults {

    @Json(name = "month")
    private PerformancecommissionablelinesresponseMonth month = null;
    /**
     * Read from JSON key "MyCommLines" into the field named FCR. Renaming the field leaves the key
     * unchanged because the annotation fixes it.
     */
    @Json(name = "MyCommLines")
    private PerformancecommissionablelinesresponseFCR FCR = null;

    public PerformancecommissionablelinesresponseFCR getFCR() {
        return FCR;
    }

    public PerformancecommissionablelinesresponseMonth getMonth() {
        return month;
    }

    public void setFCR(PerformancecommissionablelinesresponseFCR FCR) {
        this.FCR = FCR;
    }

    public void setMonth(PerformancecommissionablelinesresponseMonth month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return "class MyPerformancecommissionablelinesresponseResults {\n" +
                "  month: " + month + "\n" +
                "  FCR: " + FCR + "\n" +
                "}\n";
    }
}
