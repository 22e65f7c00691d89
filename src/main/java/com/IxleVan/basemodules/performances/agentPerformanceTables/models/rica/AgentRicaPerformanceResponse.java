/*
 * Gson-mapped RICA performance response: per-month rows under the JSON key "results" plus a
 * "success" flag. Both start as null and stay null when their key is missing.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AgentRicaPerformanceResponse {

    /**
     * Can be null or empty; the presenter checks for both before it displays anything.
     */
    @SerializedName("results")
    private List<AgentRicaPerformanceResponseResults> results = null;

    @SerializedName("success")
    private Boolean success = null;

    public List<AgentRicaPerformanceResponseResults> getResults() {
        return results;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResults(List<AgentRicaPerformanceResponseResults> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AgentRicaPerformanceResponse {\n");

        sb.append("  results: ").append(results).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
