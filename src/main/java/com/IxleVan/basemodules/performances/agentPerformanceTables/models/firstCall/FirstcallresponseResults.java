/*
 * Maps one entry of the first call "results" array by reusing first call recharge types. Its
 * "month" object becomes a FirstcallrechargeresponseMonth and its "FC" object becomes a
 * FirstcallrechargeresponseFCR.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCall;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth;
import com.squareup.moshi.Json;

public class FirstcallresponseResults {
    @Json(name = "month")
    private FirstcallrechargeresponseMonth month = null;
    /**
     * The FC value is the same DBFlow-backed class the cache lookup returns. Any field in it that
     * the JSON object does not supply keeps its default.
     */
    @Json(name = "FC")
    private FirstcallrechargeresponseFCR FC = null;


    public FirstcallrechargeresponseFCR getFC() {
        return FC;
    }

    public FirstcallrechargeresponseMonth getMonth() {
        return month;
    }

    public void setFC(FirstcallrechargeresponseFCR FC) {
        this.FC = FC;
    }

    public void setMonth(FirstcallrechargeresponseMonth month) {
        this.month = month;
    }



    @Override
    public String toString() {
        // Nested values print through their own toString, so FC renders on one line inside this
        // multi-line block.
        StringBuilder sb = new StringBuilder();
        sb.append("class FirstcallresponseResults {\n");

        sb.append("  month: ").append(month).append("\n");
        sb.append("  FC: ").append(FC).append("\n");
        sb.append("}\n");
        return sb.toString();
    }


}
