/*
 * Maps one entry of the comm earnings "results" array. Its "month" object becomes a
 * CommearningsreponseMonth, and its "CommEarnings" object becomes a FirstcallrechargeresponseFCR,
 * the same value type that FirstcallresponseResults uses.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.squareup.moshi.Json;

public class CommearningsreponseResults {
    @Json(name = "month")
    private CommearningsreponseMonth month = null;
    /**
     * The JSON key is capitalized while the Java field is not. Moshi matches on the annotation, so
     * renaming the field is harmless but changing the string breaks parsing.
     */
    @Json(name = "CommEarnings")
    private FirstcallrechargeresponseFCR commEarnings = null;


    public FirstcallrechargeresponseFCR getCommEarnings() {
        return commEarnings;
    }

    public CommearningsreponseMonth getMonth() {
        return month;
    }

    public void setCommEarnings(FirstcallrechargeresponseFCR commEarnings) {
        this.commEarnings = commEarnings;
    }

    public void setMonth(CommearningsreponseMonth month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // Nested objects render through their own toString, and a null member prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("class CommearningsreponseResults {\n");

        sb.append("  month: ").append(month).append("\n");
        sb.append("  commEarnings: ").append(commEarnings).append("\n");
        sb.append("}\n");
        return sb.toString();
    }


}
