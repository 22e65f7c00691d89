/*
 * Moshi model for the commission-lines reply: the "results" array becomes a list of
 * OtherCommLinesResponseResults, and "success" becomes a nullable Boolean.
 */
package com.IxleVan.basemodules.performances.otherEarnings.model;

import com.squareup.moshi.Json;

import java.util.List;

public class OtherCommLinesResponse {
    /**
     * Both fields start as null, so callers must check for null when the server omits either key.
     */
    @Json(name = "results")
    private List<OtherCommLinesResponseResults> results = null;
    @Json(name = "success")
    private Boolean success = null;

    public List<OtherCommLinesResponseResults> getResults() {
        return this.results;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public void setResults(List<OtherCommLinesResponseResults> list) {
        this.results = list;
    }

    public void setSuccess(Boolean bool) {
        this.success = bool;
    }

    public String toString() {
        return "OtherCommLinesResponse{results=" + this.results + ", success=" + this.success + "}";
    }
}
