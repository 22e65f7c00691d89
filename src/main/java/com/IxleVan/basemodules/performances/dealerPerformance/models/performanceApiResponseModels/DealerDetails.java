/*
 * Carries a response holding a success flag and a results list of DetailsObj entries, both left
 * null by Gson when their JSON keys are absent.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DealerDetails {

    @SerializedName("success")
    private Boolean success = null;

    @SerializedName("results")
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
