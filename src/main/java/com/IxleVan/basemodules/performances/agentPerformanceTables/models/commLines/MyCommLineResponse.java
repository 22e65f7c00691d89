/*
 * Holds the top-level JSON reply of the commissionable lines request as Moshi maps it: a list of
 * per-month result entries and a success flag. Any key absent from the JSON leaves its field null.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines;

import com.squareup.moshi.Json;

import java.util.List;

public class MyCommLineResponse {
    @Json(name = "results")
    private List<MyCommLineResponseResults> results = null;
    /**
     * Boxed Boolean, so callers must handle null as well as true and false.
     */
    @Json(name = "success")
    private Boolean success = null;

    public List<MyCommLineResponseResults> getResults() {
        return results;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResults(List<MyCommLineResponseResults> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "class MyCommLineResponse {\n" +
                "  results: " + results + "\n" +
                "  success: " + success + "\n" +
                "}\n";
    }
}
