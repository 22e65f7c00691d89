/*
 * Maps one entry of the commissionable lines "results" array, pairing its "month" object with the
 * value object found under the "CommLine" key.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines;

import com.squareup.moshi.Json;

public class PerformancecommissionablelinesresponseResults {
    @Json(name = "month")
    private PerformancecommissionablelinesresponseMonth month = null;
    /**
     * The JSON key is "CommLine", but the field and its accessors are named FCR. Moshi matches on
     * the annotation, so that string is what must follow the reply format.
     */
    @Json(name = "CommLine")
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
        // Labels the nested value FCR, after the field rather than the JSON key.
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformancecommissionablelinesresponseResults {\n");

        sb.append("  month: ").append(month).append("\n");
        sb.append("  FCR: ").append(FCR).append("\n");
        sb.append("}\n");
        return sb.toString();
    }


}
