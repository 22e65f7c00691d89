/*
 * Moshi model for the earnings reply: the "results" array becomes a list of
 * OtherEarningsResponseResults, and "success" becomes a nullable Boolean.
 */
package com.IxleVan.basemodules.performances.otherEarnings.model;

import com.squareup.moshi.Json;

import java.util.List;

public class OtherCommEarningsResponse {
    /**
     * Both fields start as null, so a key missing from the JSON leaves its getter returning null
     * rather than an empty list or false.
     */
    @Json(name = "results")
    private List<OtherEarningsResponseResults> results = null;
    @Json(name = "success")
    private Boolean success = null;

    public List<OtherEarningsResponseResults> getResults() {
        return this.results;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public void setResults(List<OtherEarningsResponseResults> list) {
        this.results = list;
    }

    public void setSuccess(Boolean bool) {
        this.success = bool;
    }

    public String toString() {
        return "OtherEarningsResponse {results=" + this.results + ", success=" + this.success + "}";
    }
}
