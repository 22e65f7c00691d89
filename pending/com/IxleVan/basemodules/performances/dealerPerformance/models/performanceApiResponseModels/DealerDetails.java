package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import v3.b_2;

/**
 * Both fields stay null if the payload omits them, so unboxing getSuccess can throw.
 */
public class DealerDetails {

    @b_2("success")
    private Boolean success = null;

    @b_2("results")
    private List<DetailsObj> results = null;

    public List<DetailsObj> getResults() {
        return results;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResults(List<DetailsObj> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
