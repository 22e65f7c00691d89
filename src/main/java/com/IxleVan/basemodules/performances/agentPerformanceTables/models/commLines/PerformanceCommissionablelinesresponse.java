/*
 * Top-level Moshi model for this reply. The "results" array maps to a list of
 * PerformancecommissionablelinesresponseResults and "success" maps to a Boolean.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines;

import com.squareup.moshi.Json;

import java.util.List;

public class PerformanceCommissionablelinesresponse {
    @Json(name = "results")
    private List<PerformancecommissionablelinesresponseResults> results = null;
    /**
     * Success is a boxed Boolean, so an absent "success" stays null rather than false, and callers
     * must null-check before unboxing.
     */
    @Json(name = "success")
    private Boolean success = null;


    public List<PerformancecommissionablelinesresponseResults> getResults() {
        return results;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResults(List<PerformancecommissionablelinesresponseResults> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


    @Override
    public String toString() {
        // Each result prints through its own toString, in list order.
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformanceCommissionablelinesresponse {\n");

        sb.append("  results: ").append(results).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
