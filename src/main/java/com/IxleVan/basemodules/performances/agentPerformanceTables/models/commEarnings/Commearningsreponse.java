/*
 * Moshi maps this JSON reply. The "results" array becomes a list of CommearningsreponseResults and
 * the "success" flag becomes a Boolean. Both fields are null until parsed or set.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings;

import com.squareup.moshi.Json;

import java.util.List;

public class Commearningsreponse {

    @Json(name = "results")
    private List<CommearningsreponseResults> results = null;
    @Json(name = "success")
    private Boolean success = null;


    public List<CommearningsreponseResults> getResults() {
        return results;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResults(List<CommearningsreponseResults> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


    @Override
    public String toString() {
        // Each element of results prints through its own toString, so the output spans several
        // lines. A null list prints as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("class Commearningsreponse {\n");

        sb.append("  results: ").append(results).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
