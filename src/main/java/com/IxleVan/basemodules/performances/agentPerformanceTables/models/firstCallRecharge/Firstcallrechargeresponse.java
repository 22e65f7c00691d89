/*
 * Top-level Moshi model for the first call recharge reply. It holds a "results" list of
 * FirstcallrechargeresponseResults and a "success" Boolean, both null until parsed or set.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge;

import com.squareup.moshi.Json;

import java.util.List;

public class Firstcallrechargeresponse {
    @Json(name = "results")
    private List<FirstcallrechargeresponseResults> results = null;
    @Json(name = "success")
    private Boolean success = null;


    /**
     * Get results
     *
     * @return results
     */

    public List<FirstcallrechargeresponseResults> getResults() {
        return results;
    }

    /**
     * Get success
     *
     * @return success
     */

    public Boolean getSuccess() {
        return success;
    }

    /**
     * This class has no toString override, so logging it shows only the class name and hash code,
     * not the results.
     */
    public void setResults(List<FirstcallrechargeresponseResults> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
