/*
 * Top-level Moshi model for the first call reply: "results" becomes a list of
 * FirstcallresponseResults and "success" becomes a Boolean. Unlike its siblings, it defines equals
 * and hashCode over these two fields.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCall;

import com.squareup.moshi.Json;

import java.util.List;

public class Firstcallresponse {
    @Json(name = "results")
    private List<FirstcallresponseResults> results = null;
    @Json(name = "success")
    private Boolean success = null;



    /**
     * Get results
     * @return results
     */

    public List<FirstcallresponseResults> getResults() {
        return results;
    }

    /**
     * Get success
     * @return success
     */

    public Boolean getSuccess() {
        return success;
    }

    public void setResults(List<FirstcallresponseResults> results) {
        this.results = results;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut, so an instance always equals itself.
        if (this == o) {
            return true;
        }
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a Firstcallresponse.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Firstcallresponse firstcallresponse = (Firstcallresponse) o;
        // Null-safe comparison: two nulls match, and null against non-null does not. Lists compare
        // element by element, and FirstcallresponseResults keeps Object's equals, so elements
        // match only when they are the same instance.
        return (this.results == null ? firstcallresponse.results == null : this.results.equals(firstcallresponse.results))&&
                (this.success == null ? firstcallresponse.success == null : this.success.equals(firstcallresponse.success));
    }

    @Override
    public int hashCode() {
        // Uses a 17/31 fold in which a null field adds 0, matching equals treating two nulls as
        // equal. With both fields null the result is 31*(31*17+0)+0 = 16337.
        int result = 17;
        result = 31 * result + (results == null ? 0: results.hashCode());
        result = 31 * result + (success == null ? 0: success.hashCode());
        return result;
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class Firstcallresponse {\n");

        sb.append("  results: ").append(results).append("\n");
        sb.append("  success: ").append(success).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
